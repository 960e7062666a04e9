/*
 * Describes the GraphQL mutation "CreateAuthCode" for the Apollo client, which asks the server to
 * create an auth code for a project and product. Both string arguments are required: the
 * constructor and Builder.build reject null, and Variables always writes both. The response has a
 * nullable "createAuthCode" object. Data.Mapper reads it through CreateAuthCode.Mapper into
 * __typename and a nullable code. Response objects can be written back through their marshallers
 * and cache their toString and hashCode.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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

public final class CreateAuthCodeMutation implements Mutation<CreateAuthCodeMutation.Data, CreateAuthCodeMutation.Data, CreateAuthCodeMutation.Variables> {
  /**
   * Both variables are non-null String! in the query text, and they are passed as one input object
   * to createAuthCode.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateAuthCode($projectId: String!, $productId: String!) {\n"
      + "  createAuthCode(input: {projectId: $projectId, productId: $productId}) {\n"
      + "    __typename\n"
      + "    code\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned by operationId() next to the query text so the client can identify this mutation.
   */
  public static final String OPERATION_ID = "e0ca78bf163276df9f98abb5108704301c1c9a9370a7ed119ebb3b196069514b";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateAuthCode";
    }
  };

  private final CreateAuthCodeMutation.Variables variables;

  public CreateAuthCodeMutation(String projectId, String productId) {
    // Null checks run before Variables is built, so no half-filled operation exists after a
    // failure.
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(productId, "productId == null");
    variables = new CreateAuthCodeMutation.Variables(projectId, productId);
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
  public CreateAuthCodeMutation.Data wrapData(CreateAuthCodeMutation.Data data) {
    // The response data is returned unchanged, because the raw and wrapped types are the same.
    return data;
  }

  @Override
  public CreateAuthCodeMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateAuthCodeMutation.Data> responseFieldMapper() {
    return new CreateAuthCodeMutation.Data.Mapper();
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
     * Unlike optional Input fields, these start as null and must be set before build().
     */
    private String projectId;

    private String productId;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public CreateAuthCodeMutation build() {
      // build() throws here if projectId or productId was never set.
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(productId, "productId == null");
      return new CreateAuthCodeMutation(projectId, productId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String productId;

    /**
     * Excluded from Java serialization. Insertion order keeps projectId before productId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String productId) {
      this.projectId = projectId;
      this.productId = productId;
      // Both keys are always present, because the constructor guarantees non-null values.
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("productId", productId);
    }

    public String projectId() {
      return projectId;
    }

    public String productId() {
      return productId;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both arguments are written unconditionally as plain strings, in the same order as
          // valueMap.
          writer.writeString("projectId", projectId);
          writer.writeString("productId", productId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single argument "input" is a nested map whose two entries refer to the variables
     * projectId and productId. The true marks createAuthCode as optional in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createAuthCode", "createAuthCode", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("productId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "productId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for createAuthCode.
     */
    final CreateAuthCode createAuthCode;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(CreateAuthCode createAuthCode) {
      this.createAuthCode = createAuthCode;
    }

    public CreateAuthCode createAuthCode() {
      return this.createAuthCode;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createAuthCode is written as a null object.
          writer.writeObject($responseFields[0], createAuthCode != null ? createAuthCode.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createAuthCode=" + createAuthCode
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
        // Null-safe comparison of the only field.
        return ((this.createAuthCode == null) ? (that.createAuthCode == null) : this.createAuthCode.equals(that.createAuthCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused; with a null field the hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createAuthCode == null) ? 0 : createAuthCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateAuthCode.Mapper createAuthCodeFieldMapper = new CreateAuthCode.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader delegates to createAuthCodeFieldMapper, which is created once per
        // Mapper.
        final CreateAuthCode createAuthCode = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateAuthCode>() {
          @Override
          public CreateAuthCode read(ResponseReader reader) {
            return createAuthCodeFieldMapper.map(reader);
          }
        });
        return new Data(createAuthCode);
      }
    }
  }

  public static class CreateAuthCode {
    /**
     * __typename is required (false); code is optional (true), so a response may carry no code.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null: the descriptor marks it optional and the constructor does not check it.
     */
    final String code;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateAuthCode(String __typename, String code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Only __typename is checked; a null code is accepted as is.
      this.code = code;
    }

    public String __typename() {
      return this.__typename;
    }

    public String code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null code is written as a null string.
          writer.writeString($responseFields[1], code);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateAuthCode{"
          + "__typename=" + __typename + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateAuthCode) {
        CreateAuthCode that = (CreateAuthCode) o;
        // Requires equal __typename and equal code, with two null codes counting as equal.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h = (1000003 ^ typenameHash) * 1000003 ^ codeHash, with int overflow wrapping; a null code
      // contributes 0 to the last XOR.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateAuthCode> {
      @Override
      public CreateAuthCode map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fields are read in descriptor order; a missing code stays null, while a missing
        // __typename makes the constructor throw.
        final String code = reader.readString($responseFields[1]);
        return new CreateAuthCode(__typename, code);
      }
    }
  }
}
