/*
 * Describes one GraphQL query for an Apollo client and converts its response into typed objects. A
 * query is built from a required projectId, either directly or through Builder. Variables holds
 * that value and writes it for the request. The query text and operation id go out with it. On the
 * way back, responseFieldMapper hands the reader to Data.Mapper, which passes the nested
 * initializeUrls object to InitializeUrls.Mapper. That yields a __typename plus three optional
 * strings. The marshaller methods write the same fields back out in the same order they are read.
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
import java.util.Map;

public final class InitializeUrlsQuery implements Query<InitializeUrlsQuery.Data, InitializeUrlsQuery.Data, InitializeUrlsQuery.Variables> {
  /**
   * The requested fields appear in the same order as InitializeUrls.$responseFields, which the
   * mapper and marshaller index by position.
   */
  public static final String OPERATION_DEFINITION =
      "query InitializeUrls($projectId: String!) {\n"
          + "  initializeUrls(projectId: $projectId) {\n"
          + "    __typename\n"
          + "    cs_term\n"
          + "    cs_privacy\n"
          + "    cs_refund\n"
          + "  }\n"
          + "}";

  /**
   * Fixed identifier returned by operationId() alongside the query text; nothing in this class
   * derives it from OPERATION_DEFINITION.
   */
  public static final String OPERATION_ID =
      "94b7311e10c2761140901df2d9ee346719c8fed82085e4b888539a236384d28d";

  /**
   * Same string as OPERATION_DEFINITION, so queryDocument() sends the full query text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "InitializeUrls";
    }
  };

  private final InitializeUrlsQuery.Variables variables;

  /**
   * A null projectId fails here through checkNotNull, so every Variables instance built by this
   * class carries a non-null value.
   */
  public InitializeUrlsQuery(String projectId) {
    Utils.checkNotNull(projectId, "projectId == null");
    variables = new InitializeUrlsQuery.Variables(projectId);
  }

  @Override
  public InitializeUrlsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<InitializeUrlsQuery.Data> responseFieldMapper() {
    // Each call returns a fresh mapper; it keeps no state between responses beyond its own child
    // mapper.
    return new InitializeUrlsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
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
  public InitializeUrlsQuery.Data wrapData(InitializeUrlsQuery.Data data) {
    return data;
  }

  public static class InitializeUrls {
    /**
     * Index 0 is __typename and is declared non-nullable (false); indexes 1 to 3 are nullable
     * (true). Reordering this array changes which value each marshal and map call pairs with which
     * name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cs_term", "cs_term", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cs_privacy", "cs_privacy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cs_refund", "cs_refund", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String cs_term;

    final String cs_privacy;

    final String cs_refund;

    /**
     * Only __typename is required and throws when null; the other three fields may be null and are
     * stored as given.
     */
    public InitializeUrls(String __typename, String cs_term,
        String cs_privacy, String cs_refund) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.cs_term = cs_term;
      this.cs_privacy = cs_privacy;
      this.cs_refund = cs_refund;
    }

    public String __typename() {
      return this.__typename;
    }

    public String cs_term() {
      return this.cs_term;
    }

    public String cs_privacy() {
      return this.cs_privacy;
    }

    public String cs_refund() {
      return this.cs_refund;
    }

    /**
     * Writes the four values in $responseFields order, passing nulls to the writer as they are.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], cs_term);
          writer.writeString($responseFields[2], cs_privacy);
          writer.writeString($responseFields[3], cs_refund);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call and cached in a volatile field; two threads racing here both
      // compute the same text, so either result is fine.
      if ($toString == null) {
        $toString = "InitializeUrls{"
          + "__typename=" + __typename + ", "
          + "cs_term=" + cs_term + ", "
          + "cs_privacy=" + cs_privacy + ", "
          + "cs_refund=" + cs_refund
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InitializeUrls) {
        InitializeUrls that = (InitializeUrls) o;
        // __typename is compared directly because the constructor never allows it to be null; the
        // other fields use null-safe comparisons.
        return this.__typename.equals(that.__typename)
         && (this.cs_term == null ? that.cs_term == null : this.cs_term.equals(that.cs_term))
         && (this.cs_privacy == null ? that.cs_privacy == null : this.cs_privacy.equals(that.cs_privacy))
         && (this.cs_refund == null ? that.cs_refund == null : this.cs_refund.equals(that.cs_refund));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with 0 for a null
      // field. The result is cached after the first call, which is sound because every field is
      // final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (cs_term == null) ? 0 : cs_term.hashCode();
        h *= 1000003;
        h ^= (cs_privacy == null) ? 0 : cs_privacy.hashCode();
        h *= 1000003;
        h ^= (cs_refund == null) ? 0 : cs_refund.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<InitializeUrls> {
      @Override
      public InitializeUrls map(ResponseReader reader) {
        // Reads in $responseFields order; a null __typename from the response makes the
        // constructor below throw.
        final String __typename = reader.readString($responseFields[0]);
        final String cs_term = reader.readString($responseFields[1]);
        final String cs_privacy = reader.readString($responseFields[2]);
        final String cs_refund = reader.readString($responseFields[3]);
        return new InitializeUrls(__typename, cs_term, cs_privacy, cs_refund);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's projectId argument to the query variable of the same
     * name, so its value comes from Variables at request time. The true flag marks initializeUrls
     * as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("initializeUrls", "initializeUrls", new UnmodifiableMapBuilder<String, Object>(1)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final InitializeUrls initializeUrls;

    public Data(InitializeUrls initializeUrls) {
      this.initializeUrls = initializeUrls;
    }

    public InitializeUrls initializeUrls() {
      return this.initializeUrls;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing object is written as null rather than calling marshaller() on a null
          // reference.
          writer.writeObject($responseFields[0], initializeUrls != null ? initializeUrls.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "initializeUrls=" + initializeUrls
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both hold null or their InitializeUrls objects are
        // equal.
        return (this.initializeUrls == null) ? (that.initializeUrls == null) : this.initializeUrls.equals(that.initializeUrls);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example with a null initializeUrls: h = 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (initializeUrls == null) ? 0 : initializeUrls.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is created per Data.Mapper and reused for every nested read.
       */
      final InitializeUrls.Mapper initializeUrlsFieldMapper = new InitializeUrls.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous reader passes the nested reader for the initializeUrls object on to the
        // child mapper.
        final InitializeUrls initializeUrls = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<InitializeUrls>() {
          @Override
          public InitializeUrls read(ResponseReader reader) {
            return initializeUrlsFieldMapper.map(reader);
          }
        });
        return new Data(initializeUrls);
      }
    }
  }

  public static final class Builder {
    private String projectId;

    Builder() {
    }

    /**
     * Accepts null without complaint; the check is deferred until build().
     */
    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public InitializeUrlsQuery build() {
      // Checks before calling the constructor, which repeats the same null check.
      Utils.checkNotNull(projectId, "projectId == null");
      return new InitializeUrlsQuery(projectId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    /**
     * Marked transient so Java serialization skips it. The LinkedHashMap keeps keys in insertion
     * order, which is only projectId here.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId) {
      this.projectId = projectId;
      // The map and the field hold the same value, so valueMap() and marshaller() send identical
      // data.
      this.valueMap.put("projectId", projectId);
    }

    public String projectId() {
      return projectId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or change variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the value under the name used by the query's $projectId variable.
          writer.writeString("projectId", projectId);
        }
      };
    }
  }
}
