/*
 * Defines an Apollo GraphQL query that sends one required projectId variable and reads back one
 * initializeGDPR object: two flags, three strings and a list of gdprStory items. A caller creates
 * the query through the constructor or the Builder, and both reject a null projectId. Variables
 * then supplies that value two ways: as a read-only map and through an input marshaller that
 * writes it. On response, Data.Mapper reads the top-level field and delegates to
 * InitializeGDPR.Mapper, which passes each list element to GdprStory.Mapper, so parsing runs
 * top-down through three nested mappers. Each response class writes its fields back in the order
 * of its $responseFields array, and caches toString and hashCode in volatile fields after first
 * use.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InitializeGDPRQuery implements Query<InitializeGDPRQuery.Data, InitializeGDPRQuery.Data, InitializeGDPRQuery.Variables> {
  /**
   * GraphQL text of the operation. Its selection set must list the same fields, with the same
   * nesting, as the $responseFields arrays below, because the mappers read the response through
   * those descriptors rather than through this text.
   */
  public static final String OPERATION_DEFINITION = "query InitializeGDPR($projectId: String!) {\n"
      + "  initializeGDPR(projectId: $projectId) {\n"
      + "    __typename\n"
      + "    enable\n"
      + "    isAdApp\n"
      + "    eu\n"
      + "    country\n"
      + "    remoteIp\n"
      + "    gdprStory {\n"
      + "      __typename\n"
      + "      required\n"
      + "      title\n"
      + "      detailUrl\n"
      + "      key\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Returned unchanged by operationId(); it is a fixed constant, so every instance of this query
   * reports the same identifier whatever projectId it carries.
   */
  public static final String OPERATION_ID = "049d4ab5193d1714c6bd6aa643b780143c985641132779bd7c926cae7cf5b675";

  /**
   * Returned by queryDocument() and holds the same text as OPERATION_DEFINITION, so an edit to the
   * selection set has to be made in both strings and in the descriptor arrays.
   */
  public static final String QUERY_DOCUMENT = "query InitializeGDPR($projectId: String!) {\n"
      + "  initializeGDPR(projectId: $projectId) {\n"
      + "    __typename\n"
      + "    enable\n"
      + "    isAdApp\n"
      + "    eu\n"
      + "    country\n"
      + "    remoteIp\n"
      + "    gdprStory {\n"
      + "      __typename\n"
      + "      required\n"
      + "      title\n"
      + "      detailUrl\n"
      + "      key\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Shared anonymous OperationName whose name() returns the name written after "query" in the
   * document text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "InitializeGDPR";
    }
  };

  /**
   * Built once in the constructor and handed back unchanged by variables(), so every caller of
   * this query instance sees the same Variables object.
   */
  private final InitializeGDPRQuery.Variables variables;

  public InitializeGDPRQuery(String projectId) {
    // Fails before Variables is built, because the document declares projectId as String! and a
    // null value could not satisfy that declaration.
    Utils.checkNotNull(projectId, "projectId == null");
    variables = new InitializeGDPRQuery.Variables(projectId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public InitializeGDPRQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a new Data.Mapper on each call, and each mapper builds its own nested InitializeGDPR
   * and GdprStory mappers.
   */
  @Override
  public ResponseFieldMapper<InitializeGDPRQuery.Data> responseFieldMapper() {
    return new InitializeGDPRQuery.Data.Mapper();
  }

  /**
   * Data serves as both the parsed type and the wrapped type, so the parsed object is passed
   * through unchanged.
   */
  @Override
  public InitializeGDPRQuery.Data wrapData(InitializeGDPRQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Mutable builder. projectId stays null until the setter runs, and build() rejects that case.
   */
  public static final class Builder {
    private String projectId;

    /**
     * Package-private, so code outside this package obtains a builder through builder().
     */
    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public InitializeGDPRQuery build() {
      // Repeats the constructor's null check so that a missing projectId is reported when build()
      // is called.
      Utils.checkNotNull(projectId, "projectId == null");
      return new InitializeGDPRQuery(projectId);
    }
  }

  /**
   * Holds the single query variable and exposes it both as a map and through an input marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    /**
     * Transient, so Java serialization skips it. The one entry is stored in the constructor, so
     * the map and the projectId field hold the same value.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId) {
      this.projectId = projectId;
      this.valueMap.put("projectId", projectId);
    }

    public String projectId() {
      return projectId;
    }

    /**
     * Wraps the map in an unmodifiable view on each call, so callers cannot add, change or remove
     * variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the value under the name that the document declares as $projectId, so the two
          // names must match.
          writer.writeString("projectId", projectId);
        }
      };
    }
  }

  /**
   * Root of the parsed response; it holds only the initializeGDPR object, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor, for the top-level field. Its argument map marks projectId as a Variable
     * reference, so the value comes from Variables when the request is sent. The true flag marks
     * the field as optional, which is why a null initializeGDPR is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("initializeGDPR", "initializeGDPR", new UnmodifiableMapBuilder<String, Object>(1)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final InitializeGDPRQuery.InitializeGDPR initializeGDPR;

    /**
     * These three volatile fields cache toString and hashCode. Caching is correct because every
     * field they depend on is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(InitializeGDPRQuery.InitializeGDPR initializeGDPR) {
      this.initializeGDPR = initializeGDPR;
    }

    public InitializeGDPRQuery.InitializeGDPR initializeGDPR() {
      return this.initializeGDPR;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null in place of a marshaller when initializeGDPR is absent, so no method is
          // called on a null object.
          writer.writeObject($responseFields[0], initializeGDPR != null ? initializeGDPR.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The first call builds and stores the text, and later calls reuse it. Two threads that race
      // here may both build it, but they produce equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "initializeGDPR=" + initializeGDPR
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InitializeGDPRQuery.Data) {
        InitializeGDPRQuery.Data that = (InitializeGDPRQuery.Data) o;
        // Null-safe comparison: two Data objects whose initializeGDPR are both null are equal.
        return (this.initializeGDPR == null) ? (that.initializeGDPR == null) : this.initializeGDPR.equals(that.initializeGDPR);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is written after $hashCode, and both are volatile, so a thread that sees the flag
      // set also sees the stored hash. Example: with initializeGDPR null, h = 1 * 1000003 ^ 0 =
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (initializeGDPR == null) ? 0 : initializeGDPR.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<InitializeGDPRQuery.Data> {
      /**
       * Created once for each Data.Mapper and reused for every response that this mapper parses.
       */
      final InitializeGDPRQuery.InitializeGDPR.Mapper initializeGDPRFieldMapper = new InitializeGDPRQuery.InitializeGDPR.Mapper();

      @Override
      public InitializeGDPRQuery.Data map(ResponseReader reader) {
        // The ObjectReader receives a reader scoped to the initializeGDPR object and hands that
        // reader to the nested mapper.
        final InitializeGDPRQuery.InitializeGDPR initializeGDPR = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<InitializeGDPRQuery.InitializeGDPR>() {
          @Override
          public InitializeGDPRQuery.InitializeGDPR read(ResponseReader reader) {
            return initializeGDPRFieldMapper.map(reader);
          }
        });
        return new InitializeGDPRQuery.Data(initializeGDPR);
      }
    }
  }

  public static class InitializeGDPR {
    /**
     * Seven descriptors. The marshaller and the mapper both address fields by index, so indexes 0
     * to 6 must stay in this order. Only __typename has the false flag, which makes it the one
     * required field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("enable", "enable", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isAdApp", "isAdApp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("eu", "eu", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("remoteIp", "remoteIp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("gdprStory", "gdprStory", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean enable;

    final Boolean isAdApp;

    final String eu;

    final String country;

    final String remoteIp;

    /**
     * Left null when the response carries no list. The constructor keeps the reference it is given
     * rather than making a copy.
     */
    final List<InitializeGDPRQuery.GdprStory> gdprStory;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public InitializeGDPR(String __typename, Boolean enable, Boolean isAdApp, String eu,
        String country, String remoteIp, List<InitializeGDPRQuery.GdprStory> gdprStory) {
      // __typename is the only argument checked for null. If a response lacks it, mapping throws
      // here instead of returning a partial object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.enable = enable;
      this.isAdApp = isAdApp;
      this.eu = eu;
      this.country = country;
      this.remoteIp = remoteIp;
      this.gdprStory = gdprStory;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean enable() {
      return this.enable;
    }

    public Boolean isAdApp() {
      return this.isAdApp;
    }

    public String eu() {
      return this.eu;
    }

    public String country() {
      return this.country;
    }

    public String remoteIp() {
      return this.remoteIp;
    }

    public List<InitializeGDPRQuery.GdprStory> gdprStory() {
      return this.gdprStory;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], enable);
          writer.writeBoolean($responseFields[2], isAdApp);
          writer.writeString($responseFields[3], eu);
          writer.writeString($responseFields[4], country);
          writer.writeString($responseFields[5], remoteIp);
          // The ListWriter casts each item to GdprStory and writes it through that item's own
          // marshaller, keeping the list order.
          writer.writeList($responseFields[6], gdprStory, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((InitializeGDPRQuery.GdprStory) value).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Same lazy caching as in Data; the fields are final, so the cached text cannot go out of
      // date.
      if ($toString == null) {
        $toString = "InitializeGDPR{"
          + "__typename=" + __typename + ", "
          + "enable=" + enable + ", "
          + "isAdApp=" + isAdApp + ", "
          + "eu=" + eu + ", "
          + "country=" + country + ", "
          + "remoteIp=" + remoteIp + ", "
          + "gdprStory=" + gdprStory
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InitializeGDPRQuery.InitializeGDPR) {
        InitializeGDPRQuery.InitializeGDPR that = (InitializeGDPRQuery.InitializeGDPR) o;
        // __typename is compared directly because the constructor guarantees it is not null. Every
        // other field uses a null-safe check, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.enable == null) ? (that.enable == null) : this.enable.equals(that.enable))
         && ((this.isAdApp == null) ? (that.isAdApp == null) : this.isAdApp.equals(that.isAdApp))
         && ((this.eu == null) ? (that.eu == null) : this.eu.equals(that.eu))
         && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
         && ((this.remoteIp == null) ? (that.remoteIp == null) : this.remoteIp.equals(that.remoteIp))
         && ((this.gdprStory == null) ? (that.gdprStory == null) : this.gdprStory.equals(that.gdprStory));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starting from h = 1, the first step gives 1000003 ^ __typename.hashCode(). Each later
        // step multiplies by 1000003, wrapping on int overflow, and XORs in the next field's hash,
        // with null counting as 0. Because of this, the order of the fields affects the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (enable == null) ? 0 : enable.hashCode();
        h *= 1000003;
        h ^= (isAdApp == null) ? 0 : isAdApp.hashCode();
        h *= 1000003;
        h ^= (eu == null) ? 0 : eu.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        h *= 1000003;
        h ^= (remoteIp == null) ? 0 : remoteIp.hashCode();
        h *= 1000003;
        h ^= (gdprStory == null) ? 0 : gdprStory.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<InitializeGDPRQuery.InitializeGDPR> {
      /**
       * Reused for every list element and for every response this mapper parses.
       */
      final InitializeGDPRQuery.GdprStory.Mapper gdprStoryFieldMapper = new InitializeGDPRQuery.GdprStory.Mapper();

      @Override
      public InitializeGDPRQuery.InitializeGDPR map(ResponseReader reader) {
        // Values are read by descriptor index, in the same order that InitializeGDPR's marshaller
        // writes them.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean enable = reader.readBoolean($responseFields[1]);
        final Boolean isAdApp = reader.readBoolean($responseFields[2]);
        final String eu = reader.readString($responseFields[3]);
        final String country = reader.readString($responseFields[4]);
        final String remoteIp = reader.readString($responseFields[5]);
        // The ListReader runs once for each element. Each element is read as an object and passed
        // to the shared gdprStoryFieldMapper.
        final List<InitializeGDPRQuery.GdprStory> gdprStory = reader.readList($responseFields[6], new ResponseReader.ListReader<InitializeGDPRQuery.GdprStory>() {
          @Override
          public InitializeGDPRQuery.GdprStory read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<InitializeGDPRQuery.GdprStory>() {
              @Override
              public InitializeGDPRQuery.GdprStory read(ResponseReader reader) {
                return gdprStoryFieldMapper.map(reader);
              }
            });
          }
        });
        // Throws if __typename was missing from the response, because the constructor rejects
        // null.
        return new InitializeGDPRQuery.InitializeGDPR(__typename, enable, isAdApp, eu, country, remoteIp, gdprStory);
      }
    }
  }

  public static class GdprStory {
    /**
     * Five descriptors, addressed by index in both the marshaller and the mapper. Only __typename
     * is marked as required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("required", "required", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("detailUrl", "detailUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean required;

    final String title;

    final String detailUrl;

    final String key;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GdprStory(String __typename, Boolean required, String title, String detailUrl,
        String key) {
      // As in InitializeGDPR, only __typename is rejected when null; the other four fields may be
      // absent.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.required = required;
      this.title = title;
      this.detailUrl = detailUrl;
      this.key = key;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean required() {
      return this.required;
    }

    public String title() {
      return this.title;
    }

    public String detailUrl() {
      return this.detailUrl;
    }

    public String key() {
      return this.key;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in index order, the same order Mapper reads them, so a written item
          // can be parsed back.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], required);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], detailUrl);
          writer.writeString($responseFields[4], key);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GdprStory{"
          + "__typename=" + __typename + ", "
          + "required=" + required + ", "
          + "title=" + title + ", "
          + "detailUrl=" + detailUrl + ", "
          + "key=" + key
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InitializeGDPRQuery.GdprStory) {
        InitializeGDPRQuery.GdprStory that = (InitializeGDPRQuery.GdprStory) o;
        // __typename is compared directly because the constructor keeps it non-null. The remaining
        // fields use null-safe checks.
        return this.__typename.equals(that.__typename)
         && ((this.required == null) ? (that.required == null) : this.required.equals(that.required))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.detailUrl == null) ? (that.detailUrl == null) : this.detailUrl.equals(that.detailUrl))
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as InitializeGDPR.hashCode over five fields. With every field but __typename
      // null, the result is (1000003 ^ __typename.hashCode()) multiplied by 1000003 four more
      // times, each time XOR 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (required == null) ? 0 : required.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (detailUrl == null) ? 0 : detailUrl.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<InitializeGDPRQuery.GdprStory> {
      @Override
      public InitializeGDPRQuery.GdprStory map(ResponseReader reader) {
        // Reads each field by the same index that the marshaller writes it under.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean required = reader.readBoolean($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String detailUrl = reader.readString($responseFields[3]);
        final String key = reader.readString($responseFields[4]);
        // A missing __typename makes the constructor throw, which aborts parsing of the enclosing
        // list.
        return new InitializeGDPRQuery.GdprStory(__typename, required, title, detailUrl, key);
      }
    }
  }
}
