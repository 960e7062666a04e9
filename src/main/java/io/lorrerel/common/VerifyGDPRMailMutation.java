/*
 * Builds a GraphQL mutation that sends a project id, an email address and a key to verifyGDPRMail,
 * and reads back the result's __typename and an optional integer status. The three inputs are
 * null-checked at construction and stored once in Variables. Variables exposes them both as an
 * ordered name-to-value map and as a marshaller that writes them as strings. Data.$responseFields
 * describes the input argument as references to those same variable names, matching the document.
 * A response is parsed by Data.Mapper, which hands the nested object to VerifyGDPRMail.Mapper, and
 * each value class's marshaller() writes the same fields back in the same order.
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

public final class VerifyGDPRMailMutation implements Mutation<VerifyGDPRMailMutation.Data, VerifyGDPRMailMutation.Data, VerifyGDPRMailMutation.Variables> {
  /**
   * All three variables are declared String!, which is why the constructor, Builder.build and
   * Variables.marshaller all treat them as required strings.
   */
  public static final String OPERATION_DEFINITION = "mutation VerifyGDPRMail($projectId: String!, $email: String!, $key: String!) {\n"
      + "  verifyGDPRMail(input: {projectId: $projectId, email: $email, key: $key}) {\n"
      + "    __typename\n"
      + "    status\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "05e574b9a8284fc3e1faecb139a2b30af4e12348be9844062b0adf69a54b1a9f";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VerifyGDPRMail";
    }
  };

  private final VerifyGDPRMailMutation.Variables variables;

  /**
   * A null input is rejected here, before Variables is built, so the Variables constructor itself
   * never checks for null.
   */
  public VerifyGDPRMailMutation(String projectId, String email, String key) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(email, "email == null");
    Utils.checkNotNull(key, "key == null");
    variables = new VerifyGDPRMailMutation.Variables(projectId, email, key);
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
  public VerifyGDPRMailMutation.Data wrapData(VerifyGDPRMailMutation.Data data) {
    return data;
  }

  @Override
  public VerifyGDPRMailMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VerifyGDPRMailMutation.Data> responseFieldMapper() {
    return new VerifyGDPRMailMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String projectId;

    private String email;

    private String key;

    Builder() {
    }

    /**
     * Setters return this for chaining and accept null; a repeated call replaces the earlier
     * value, and nulls are only rejected in build().
     */
    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    /**
     * Unset fields are still null, so build() throws on the first missing one, checking in the
     * order projectId, email, key.
     */
    public VerifyGDPRMailMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(key, "key == null");
      return new VerifyGDPRMailMutation(projectId, email, key);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String email;

    private final String key;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() iterates projectId, email, key, which is
     * the same order the marshaller writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String email, String key) {
      this.projectId = projectId;
      this.email = email;
      this.key = key;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("email", email);
      this.valueMap.put("key", key);
    }

    public String projectId() {
      return projectId;
    }

    public String email() {
      return email;
    }

    public String key() {
      return key;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view. The map is filled only in the constructor, so its contents
      // do not change afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The names written here must equal the $-variable names in OPERATION_DEFINITION, or the
          // server will not bind them to the mutation's arguments.
          writer.writeString("projectId", projectId);
          writer.writeString("email", email);
          writer.writeString("key", key);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors input: {projectId: $projectId, email: $email, key: $key}. Each
     * entry has kind Variable and a variableName, so each argument's value comes from the
     * operation's variables rather than from a literal. The field is optional, so verifyGDPRMail
     * may be null in Data.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("verifyGDPRMail", "verifyGDPRMail", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("email", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "email")
          .build())
          .put("key", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "key")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final VerifyGDPRMail verifyGDPRMail;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(VerifyGDPRMail verifyGDPRMail) {
      this.verifyGDPRMail = verifyGDPRMail;
    }

    public VerifyGDPRMail verifyGDPRMail() {
      return this.verifyGDPRMail;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object rather than calling marshaller() on it.
          writer.writeObject($responseFields[0], verifyGDPRMail != null ? verifyGDPRMail.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The fields are final, so caching the first string built is enough. Concurrent first calls
      // may each build it, but they build equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "verifyGDPRMail=" + verifyGDPRMail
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
        return ((this.verifyGDPRMail == null) ? (that.verifyGDPRMail == null) : this.verifyGDPRMail.equals(that.verifyGDPRMail));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the volatile flag, so a reader that sees the flag also sees the
      // hash. With verifyGDPRMail null, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (verifyGDPRMail == null) ? 0 : verifyGDPRMail.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final VerifyGDPRMail.Mapper verifyGDPRMailFieldMapper = new VerifyGDPRMail.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final VerifyGDPRMail verifyGDPRMail = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VerifyGDPRMail>() {
          @Override
          public VerifyGDPRMail read(ResponseReader reader) {
            return verifyGDPRMailFieldMapper.map(reader);
          }
        });
        return new Data(verifyGDPRMail);
      }
    }
  }

  public static class VerifyGDPRMail {
    /**
     * status is read with readInt and is optional, so status() returns an Integer that may be
     * null. Unboxing it without a check throws NullPointerException.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("status", "status", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer status;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public VerifyGDPRMail(String __typename, Integer status) {
      // __typename must be present, while status may be null; equals and hashCode depend on this
      // split.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = status;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The boxed status is passed through unchanged, so a null status is written as a null
          // value.
          writer.writeInt($responseFields[1], status);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VerifyGDPRMail{"
          + "__typename=" + __typename + ", "
          + "status=" + status
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VerifyGDPRMail) {
        VerifyGDPRMail that = (VerifyGDPRMail) o;
        // __typename is compared directly because the constructor guarantees it is non-null.
        // status is compared null-aware, so two results with the same typename and both statuses
        // null are equal.
        return this.__typename.equals(that.__typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The hash is h = (1000003 ^ typenameHash) * 1000003 ^ statusHash, with wraparound. A
        // status of 2 contributes Integer.hashCode(2) = 2, and a null status contributes 0.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VerifyGDPRMail> {
      @Override
      public VerifyGDPRMail map(ResponseReader reader) {
        // Fields are read by index in the same order as $responseFields. A null __typename from
        // the reader makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final Integer status = reader.readInt($responseFields[1]);
        return new VerifyGDPRMail(__typename, status);
      }
    }
  }
}
