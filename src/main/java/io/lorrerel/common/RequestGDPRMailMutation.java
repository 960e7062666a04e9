/*
 * Describes a GraphQL mutation that sends a project id and an email to requestGDPRMail and maps
 * the reply into immutable value objects. Both inputs are required: the constructor and
 * Builder.build reject nulls, and Variables always carries both values. After the client sends
 * queryDocument with those variables, Data.Mapper reads the nullable requestGDPRMail object and
 * delegates to RequestGDPRMail.Mapper for __typename, key and the integer expiredAt. The
 * marshallers write the same fields back out through the shared ResponseField tables.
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

public final class RequestGDPRMailMutation implements Mutation<RequestGDPRMailMutation.Data, RequestGDPRMailMutation.Data, RequestGDPRMailMutation.Variables> {
  /**
   * Both variables are packed into one input object argument. The argument map in
   * Data.$responseFields describes the same nesting, so the text and that map must change
   * together.
   */
  public static final String OPERATION_DEFINITION = "mutation RequestGDPRMail($projectId: String!, $email: String!) {\n"
      + "  requestGDPRMail(input: {projectId: $projectId, email: $email}) {\n"
      + "    __typename\n"
      + "    key\n"
      + "    expiredAt\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned as-is by operationId; it is a fixed constant, not computed from QUERY_DOCUMENT, so it
   * does not follow edits to the mutation text.
   */
  public static final String OPERATION_ID = "1c5daf6cac4129c98f37a8a391affe09f535a086378fe20df8555c574a86634e";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RequestGDPRMail";
    }
  };

  private final RequestGDPRMailMutation.Variables variables;

  /**
   * Both checks run here as well, so direct construction is held to the same non-null rule as the
   * builder.
   */
  public RequestGDPRMailMutation(String projectId, String email) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(email, "email == null");
    variables = new RequestGDPRMailMutation.Variables(projectId, email);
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
  public RequestGDPRMailMutation.Data wrapData(RequestGDPRMailMutation.Data data) {
    return data;
  }

  @Override
  public RequestGDPRMailMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RequestGDPRMailMutation.Data> responseFieldMapper() {
    return new RequestGDPRMailMutation.Data.Mapper();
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
     * No defaults. build() throws if either setter was skipped or was given null.
     */
    private String projectId;

    private String email;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public RequestGDPRMailMutation build() {
      // Utils.checkNotNull throws with the message naming the missing field. For example,
      // builder().email("x").build() fails on projectId before the email check runs.
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(email, "email == null");
      return new RequestGDPRMailMutation(projectId, email);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String email;

    /**
     * Always holds exactly two entries, in the order projectId then email, because both are put
     * unconditionally in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String email) {
      this.projectId = projectId;
      this.email = email;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("email", email);
    }

    public String projectId() {
      return projectId;
    }

    public String email() {
      return email;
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
          // Written as plain strings to match String! in the definition, in the same order as
          // valueMap.
          writer.writeString("projectId", projectId);
          writer.writeString("email", email);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors input: {projectId: $projectId, email: $email}, with each entry
     * marked as a Variable reference by name. The true flag marks requestGDPRMail as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("requestGDPRMail", "requestGDPRMail", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("email", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "email")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for requestGDPRMail.
     */
    final RequestGDPRMail requestGDPRMail;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(RequestGDPRMail requestGDPRMail) {
      this.requestGDPRMail = requestGDPRMail;
    }

    public RequestGDPRMail requestGDPRMail() {
      return this.requestGDPRMail;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as an explicit null object rather than omitted.
          writer.writeObject($responseFields[0], requestGDPRMail != null ? requestGDPRMail.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "requestGDPRMail=" + requestGDPRMail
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
        return ((this.requestGDPRMail == null) ? (that.requestGDPRMail == null) : this.requestGDPRMail.equals(that.requestGDPRMail));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null requestGDPRMail contributes 0, so new Data(null).hashCode() is 1000003.
        h ^= (requestGDPRMail == null) ? 0 : requestGDPRMail.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final RequestGDPRMail.Mapper requestGDPRMailFieldMapper = new RequestGDPRMail.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is scoped to the requestGDPRMail object and is passed on to
        // RequestGDPRMail.Mapper.
        final RequestGDPRMail requestGDPRMail = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RequestGDPRMail>() {
          @Override
          public RequestGDPRMail read(ResponseReader reader) {
            return requestGDPRMailFieldMapper.map(reader);
          }
        });
        return new Data(requestGDPRMail);
      }
    }
  }

  public static class RequestGDPRMail {
    /**
     * The factory used for each field decides how it is read: forString fields use readString and
     * forInt uses readInt, so changing expiredAt's type means changing the mapper, the marshaller
     * and the field here together.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("expiredAt", "expiredAt", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String key;

    /**
     * Boxed so that a null expiredAt from the server stays null instead of becoming 0.
     */
    final Integer expiredAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; key and expiredAt may be null.
     */
    public RequestGDPRMail(String __typename, String key, Integer expiredAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = key;
      this.expiredAt = expiredAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public String key() {
      return this.key;
    }

    public Integer expiredAt() {
      return this.expiredAt;
    }

    /**
     * Write order and write methods mirror $responseFields. expiredAt goes through writeInt, so it
     * stays numeric in the output.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeInt($responseFields[2], expiredAt);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and cached in the volatile field, which is safe to reuse because every field is
      // final.
      if ($toString == null) {
        $toString = "RequestGDPRMail{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "expiredAt=" + expiredAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequestGDPRMail) {
        RequestGDPRMail that = (RequestGDPRMail) o;
        // __typename never needs a null check because the constructor rejects null for it. key and
        // expiredAt count as equal when both are null.
        return this.__typename.equals(that.__typename)
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.expiredAt == null) ? (that.expiredAt == null) : this.expiredAt.equals(that.expiredAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-by-1000003-then-xor fold as the other value classes. With key and
      // expiredAt null the result is ((1000003 ^ T) * 1000003) * 1000003, where T is __typename's
      // hash, and any overflow wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (expiredAt == null) ? 0 : expiredAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RequestGDPRMail> {
      @Override
      public RequestGDPRMail map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        // readInt yields a boxed Integer, so a null or missing expiredAt is passed through to the
        // constructor as null.
        final Integer expiredAt = reader.readInt($responseFields[2]);
        return new RequestGDPRMail(__typename, key, expiredAt);
      }
    }
  }
}
