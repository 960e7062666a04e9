/*
 * Describes a GraphQL query called "Configs" for the Apollo client: it carries the query text, its
 * variables and the mapping from the JSON response into typed objects. A caller builds it through
 * Builder, which leaves any argument it does not set absent. Variables turns the defined arguments
 * into both a map and a writer for the request. Data.Mapper reads the response field "configs"
 * into Data, and Configs.Mapper reads that object's __typename. Each response class can also write
 * itself back through its marshaller, and it caches its toString and hashCode after the first
 * call.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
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

public final class ConfigsQuery implements Query<ConfigsQuery.Data, ConfigsQuery.Data, ConfigsQuery.Variables> {
  /**
   * Only __typename is selected, so the response says no more than whether a configs object came
   * back and what its type is.
   */
  public static final String OPERATION_DEFINITION = "query Configs($offset: Int, $per_page: Int) {\n"
      + "  configs(offset: $offset, per_page: $per_page) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned by operationId() together with the query text so the client can identify this
   * operation.
   */
  public static final String OPERATION_ID = "d82e1dd93d3ea574379a85e2790f4bf0526591391d81d8403eedbda7073ec115";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Configs";
    }
  };

  private final ConfigsQuery.Variables variables;

  /**
   * The Input wrappers themselves must not be null; an argument that is not given is written as
   * Input.absent().
   */
  public ConfigsQuery(Input<Integer> offset, Input<Integer> per_page) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(per_page, "per_page == null");
    variables = new ConfigsQuery.Variables(offset, per_page);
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
  public ConfigsQuery.Data wrapData(ConfigsQuery.Data data) {
    // The response data is returned unchanged, because the raw and wrapped data types are the same
    // here.
    return data;
  }

  @Override
  public ConfigsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ConfigsQuery.Data> responseFieldMapper() {
    return new ConfigsQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both arguments start absent, so a field the builder never sets is left out of the request
     * altogether.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> per_page = Input.absent();

    Builder() {
    }

    public Builder offset(Integer offset) {
      // Calling this, even with null, marks the argument as defined, so a null value is sent as an
      // explicit null instead of being omitted.
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder per_page(Integer per_page) {
      this.per_page = Input.fromNullable(per_page);
      return this;
    }

    public ConfigsQuery build() {
      return new ConfigsQuery(offset, per_page);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> per_page;

    /**
     * Kept out of Java serialization. The LinkedHashMap keeps offset ahead of per_page when both
     * are present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> offset, Input<Integer> per_page) {
      this.offset = offset;
      this.per_page = per_page;
      // Only defined arguments go into the map; for example, builder().per_page(20).build() gives
      // {per_page=20}.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (per_page.defined) {
        this.valueMap.put("per_page", per_page.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> per_page() {
      return per_page;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Follows the same rule as valueMap: an absent argument is never written.
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (per_page.defined) {
            writer.writeInt("per_page", per_page.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Descriptor for the response field "configs": its arguments are bound to the variables offset
     * and per_page, and the true marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("configs", "configs", new UnmodifiableMapBuilder<String, Object>(2)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("per_page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "per_page")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server answers with null for the optional configs field.
     */
    final Configs configs;

    /**
     * Volatile cache. Two threads may both build the string, but they store equal values.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Configs configs) {
      this.configs = configs;
    }

    public Configs configs() {
      return this.configs;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null configs is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], configs != null ? configs.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "configs=" + configs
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
        // Compares configs in a null-safe way, so two Data objects that both hold null are equal.
        return ((this.configs == null) ? (that.configs == null) : this.configs.equals(that.configs));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For example, a null configs gives 1 * 1000003 ^ 0 = 1000003; the value is computed once
        // and then reused.
        int h = 1;
        h *= 1000003;
        h ^= (configs == null) ? 0 : configs.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Configs.Mapper configsFieldMapper = new Configs.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader maps the configs object's fields through configsFieldMapper, which is
        // created once per Mapper.
        final Configs configs = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Configs>() {
          @Override
          public Configs read(ResponseReader reader) {
            return configsFieldMapper.map(reader);
          }
        });
        return new Data(configs);
      }
    }
  }

  public static class Configs {
    /**
     * __typename is declared non-optional (false), and the constructor rejects null to match.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Configs(String __typename) {
      // Throws if the response lacks __typename.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Configs{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Configs) {
        Configs that = (Configs) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The result is 1000003 XORed with the string's hash; for example, an empty string's hash
        // of 0 leaves 1000003.
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Configs> {
      @Override
      public Configs map(ResponseReader reader) {
        // Reads by the response name given in the descriptor; a null result makes the constructor
        // throw.
        final String __typename = reader.readString($responseFields[0]);
        return new Configs(__typename);
      }
    }
  }
}
