/*
 * Describes one GraphQL query, getNcpSignature, for the Apollo client: its query text, three
 * required string variables, and how its response is read and written. A caller makes an instance
 * through the constructor or Builder, and either path rejects a null projectId, method or url.
 * Those values are stored in Variables, whose valueMap and marshaller hand them to the client in
 * the order projectId, method, url. When a response arrives, the client uses responseFieldMapper:
 * Data.Mapper reads the getNcpSignature object and passes it to GetNcpSignature.Mapper, which
 * reads four string fields. Data and GetNcpSignature hold final fields and cache their toString
 * and hashCode.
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

public final class GetNcpSignatureQuery implements Query<GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Data, GetNcpSignatureQuery.Variables> {
  /**
   * The query takes three non-null String arguments and selects __typename plus three payload
   * fields, the same four names listed in GetNcpSignature.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "query getNcpSignature($projectId: String!, $method: String!, $url: String!) {\n"
      + "  getNcpSignature(projectId: $projectId, method: $method, url: $url) {\n"
      + "    __typename\n"
      + "    signature\n"
      + "    accesskey\n"
      + "    timestamp\n"
      + "  }\n"
      + "}";

  public static final String OPERATION_ID = "4150178769480d30f7fc876a86d0ca09bc02f7c9cc3bc7fbd7fe6e4aa621a2c6";

  /**
   * The document sent is the definition unchanged, with nothing appended to it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getNcpSignature";
    }
  };

  private final GetNcpSignatureQuery.Variables variables;

  /**
   * Null checks run before Variables is created, so an instance built here never holds a null
   * variable.
   */
  public GetNcpSignatureQuery(String projectId, String method, String url) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(method, "method == null");
    Utils.checkNotNull(url, "url == null");
    variables = new GetNcpSignatureQuery.Variables(projectId, method, url);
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

  /**
   * Data is both the raw and the wrapped result type, so the data passes through unconverted.
   */
  @Override
  public GetNcpSignatureQuery.Data wrapData(GetNcpSignatureQuery.Data data) {
    return data;
  }

  @Override
  public GetNcpSignatureQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetNcpSignatureQuery.Data> responseFieldMapper() {
    return new GetNcpSignatureQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters accept null without complaint. The null checks fire only in build(), so a value that
   * was never set fails there and not at the setter.
   */
  public static final class Builder {
    private String projectId;

    private String method;

    private String url;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder method(String method) {
      this.method = method;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public GetNcpSignatureQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(method, "method == null");
      Utils.checkNotNull(url, "url == null");
      return new GetNcpSignatureQuery(projectId, method, url);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each of the three arguments is a map of kind Variable, so the client fills in the query's
     * variables by name rather than sending literal values. The true flag marks the field
     * optional, which lets a null object through.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getNcpSignature", "getNcpSignature", new UnmodifiableMapBuilder<String, Object>(3)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("method", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "method")
        .build())
        .put("url", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "url")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * This is null when the response holds no object, which the optional field permits.
     */
    final GetNcpSignatureQuery.GetNcpSignature getNcpSignature;

    /**
     * These caches are volatile but unsynchronized. Two threads may both compute a value, but the
     * inputs are final, so both store the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(GetNcpSignatureQuery.GetNcpSignature getNcpSignature) {
      this.getNcpSignature = getNcpSignature;
    }

    public GetNcpSignatureQuery.GetNcpSignature getNcpSignature() {
      return this.getNcpSignature;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], getNcpSignature != null ? getNcpSignature.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getNcpSignature=" + getNcpSignature
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetNcpSignatureQuery.Data) {
        GetNcpSignatureQuery.Data that = (GetNcpSignatureQuery.Data) o;
        // Equality depends only on the nested object, and two null children count as equal.
        return ((this.getNcpSignature == null) ? (that.getNcpSignature == null) : this.getNcpSignature.equals(that.getNcpSignature));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Start at 1, multiply by 1000003, then XOR in the child's hash, with 0 for null. For
        // example, a null child gives 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (getNcpSignature == null) ? 0 : getNcpSignature.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetNcpSignatureQuery.Data> {
      /**
       * One child mapper is created per Mapper and reused for every read.
       */
      final GetNcpSignatureQuery.GetNcpSignature.Mapper getNcpSignatureFieldMapper = new GetNcpSignatureQuery.GetNcpSignature.Mapper();

      @Override
      public GetNcpSignatureQuery.Data map(ResponseReader reader) {
        // readObject hands a reader for the nested object to the inner ObjectReader, which
        // delegates to the shared child mapper.
        final GetNcpSignatureQuery.GetNcpSignature getNcpSignature = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetNcpSignatureQuery.GetNcpSignature>() {
          @Override
          public GetNcpSignatureQuery.GetNcpSignature read(ResponseReader reader) {
            return getNcpSignatureFieldMapper.map(reader);
          }
        });
        return new GetNcpSignatureQuery.Data(getNcpSignature);
      }
    }
  }

  public static class GetNcpSignature {
    /**
     * The marshaller and Mapper use these entries by position, 0 to 3, so their order must stay
     * fixed. Only __typename is non-optional; the other three may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("signature", "signature", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("accesskey", "accesskey", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("timestamp", "timestamp", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String signature;

    final String accesskey;

    final String timestamp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetNcpSignature(String __typename, String signature, String accesskey, String timestamp) {
      // Only __typename is checked, matching its non-optional entry, so a response without it
      // fails here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.signature = signature;
      this.accesskey = accesskey;
      this.timestamp = timestamp;
    }

    public String __typename() {
      return this.__typename;
    }

    public String signature() {
      return this.signature;
    }

    public String accesskey() {
      return this.accesskey;
    }

    public String timestamp() {
      return this.timestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same index order the Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], signature);
          writer.writeString($responseFields[2], accesskey);
          writer.writeString($responseFields[3], timestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetNcpSignature{"
          + "__typename=" + __typename + ", "
          + "signature=" + signature + ", "
          + "accesskey=" + accesskey + ", "
          + "timestamp=" + timestamp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetNcpSignatureQuery.GetNcpSignature) {
        GetNcpSignatureQuery.GetNcpSignature that = (GetNcpSignatureQuery.GetNcpSignature) o;
        // __typename is compared directly because the constructor guarantees it is non-null. The
        // other three fields use a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && ((this.signature == null) ? (that.signature == null) : this.signature.equals(that.signature))
         && ((this.accesskey == null) ? (that.accesskey == null) : this.accesskey.equals(that.accesskey))
         && ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field in turn is folded in as h = (h * 1000003) ^ fieldHash, with null counted as
        // 0. The four fields match those compared in equals, so equal objects get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (signature == null) ? 0 : signature.hashCode();
        h *= 1000003;
        h ^= (accesskey == null) ? 0 : accesskey.hashCode();
        h *= 1000003;
        h ^= (timestamp == null) ? 0 : timestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetNcpSignatureQuery.GetNcpSignature> {
      @Override
      public GetNcpSignatureQuery.GetNcpSignature map(ResponseReader reader) {
        // Each read uses the field's descriptor, so values are found by response name. A null
        // __typename reaches the constructor's check and fails there.
        final String __typename = reader.readString($responseFields[0]);
        final String signature = reader.readString($responseFields[1]);
        final String accesskey = reader.readString($responseFields[2]);
        final String timestamp = reader.readString($responseFields[3]);
        return new GetNcpSignatureQuery.GetNcpSignature(__typename, signature, accesskey, timestamp);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String method;

    private final String url;

    /**
     * LinkedHashMap keeps insertion order, so valueMap lists projectId, method, url. Being
     * transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String method, String url) {
      this.projectId = projectId;
      this.method = method;
      this.url = url;
      // The map is filled from the same arguments as the fields, so the accessors and valueMap
      // agree. Nothing in this class changes it afterward.
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("method", method);
      this.valueMap.put("url", url);
    }

    public String projectId() {
      return projectId;
    }

    public String method() {
      return method;
    }

    public String url() {
      return url;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view and cannot alter the map behind it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each variable is written under the name used in the query text, which is how the
          // variables are bound to the arguments. When built through GetNcpSignatureQuery, none of
          // the three is null.
          writer.writeString("projectId", projectId);
          writer.writeString("method", method);
          writer.writeString("url", url);
        }
      };
    }
  }
}
