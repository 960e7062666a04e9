/*
 * Packages the UpdateLinking GraphQL mutation for the Apollo client: the operation text, its
 * variables and the mapping of the reply. projectId and memberId are required, while username,
 * provider and email are each wrapped in Input so every one can be omitted, sent as null or sent
 * with a value. The Builder defaults the three optional values to absent and checks only the two
 * required ones before calling the constructor. Variables applies the same defined test in both
 * valueMap and marshal(), so the map and the written request list the same keys. The reply passes
 * through Data.Mapper into UpdateLinking, which carries only __typename.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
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

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateLinkingMutation implements Mutation<UpdateLinkingMutation.Data, UpdateLinkingMutation.Data, UpdateLinkingMutation.Variables> {
  /**
   * Only projectId (String!) and memberId (ID!) are non-null; username, provider and email have no
   * "!", which is why they are typed Input<String> in Java.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateLinking($projectId: String!, $memberId: ID!, $username: String, $provider: String, $email: String) {\n"
      + "  updateLinking(input: {projectId: $projectId, memberId: $memberId, username: $username, provider: $provider, email: $email}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(); it does not change with the variables.
   */
  public static final String OPERATION_ID = "382bfdae80f911c6267411c0082f5e79d67680d817d484d34dc1121aed8d745e";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateLinking";
    }
  };

  private final UpdateLinkingMutation.Variables variables;

  /**
   * Every argument must be non-null, including the three Input wrappers. To leave an optional
   * value out, pass Input.absent(), not null.
   */
  public UpdateLinkingMutation(String projectId, String memberId, Input<String> username, Input<String> provider, Input<String> email) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(provider, "provider == null");
    Utils.checkNotNull(email, "email == null");
    variables = new UpdateLinkingMutation.Variables(projectId, memberId, username, provider, email);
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
  public UpdateLinkingMutation.Data wrapData(UpdateLinkingMutation.Data data) {
    return data;
  }

  @Override
  public UpdateLinkingMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateLinkingMutation.Data> responseFieldMapper() {
    return new UpdateLinkingMutation.Data.Mapper();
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

    private String memberId;

    /**
     * Each optional value starts absent, so any setter the caller skips leaves that variable out
     * of the request.
     */
    private Input<String> username = Input.absent();

    private Input<String> provider = Input.absent();

    private Input<String> email = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder memberId(String memberId) {
      this.memberId = memberId;
      return this;
    }

    /**
     * Input.fromNullable treats null as a defined value, so username(null) sends an explicit null
     * while never calling username(...) sends nothing. The provider and email setters below behave
     * the same way.
     */
    public Builder username(String username) {
      this.username = Input.fromNullable(username);
      return this;
    }

    public Builder provider(String provider) {
      this.provider = Input.fromNullable(provider);
      return this;
    }

    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    /**
     * The three optional values need no check here: they are either their absent defaults or
     * wrapped by a setter, never null.
     */
    public UpdateLinkingMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      return new UpdateLinkingMutation(projectId, memberId, username, provider, email);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String memberId;

    private final Input<String> username;

    private final Input<String> provider;

    private final Input<String> email;

    /**
     * Insertion order is kept, so the map always lists projectId and memberId first, then
     * whichever optional values are defined, in declaration order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String memberId, Input<String> username, Input<String> provider, Input<String> email) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.username = username;
      this.provider = provider;
      this.email = email;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("memberId", memberId);
      // Each optional key is added only when its Input is defined. For example, username("a"),
      // provider(null) and no email call give projectId, memberId, username mapped to "a" and
      // provider mapped to null, with no email key.
      if (username.defined) {
        this.valueMap.put("username", username.value);
      }
      if (provider.defined) {
        this.valueMap.put("provider", provider.value);
      }
      if (email.defined) {
        this.valueMap.put("email", email.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public String memberId() {
      return memberId;
    }

    public Input<String> username() {
      return username;
    }

    public Input<String> provider() {
      return provider;
    }

    public Input<String> email() {
      return email;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returned read-only, so the set of keys decided in the constructor cannot be changed by
      // callers.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // memberId uses the custom-scalar path keyed by CustomType.ID rather than writeString,
          // matching its ID! declaration in the operation text.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          // The three defined checks mirror the constructor's, so a variable appears in the
          // written request exactly when it appears in valueMap().
          if (username.defined) {
            writer.writeString("username", username.value);
          }
          if (provider.defined) {
            writer.writeString("provider", provider.value);
          }
          if (email.defined) {
            writer.writeString("email", email.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map always lists all five input properties, each bound to the variable of the
     * same name, even when an optional variable is left out of the request. The true flag allows a
     * null updateLinking object in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateLinking", "updateLinking", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(5)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("memberId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "memberId")
          .build())
          .put("username", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "username")
          .build())
          .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "provider")
          .build())
          .put("email", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "email")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no updateLinking object; every method below checks for that
     * before using it.
     */
    final UpdateLinking updateLinking;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(UpdateLinking updateLinking) {
      this.updateLinking = updateLinking;
    }

    public UpdateLinking updateLinking() {
      return this.updateLinking;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the field as null when there is no child, instead of asking a missing object
          // for its marshaller.
          writer.writeObject($responseFields[0], updateLinking != null ? updateLinking.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once on first call; since updateLinking is final, a rebuild by another thread
        // yields the same string.
        $toString = "Data{"
          + "updateLinking=" + updateLinking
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
        // Two Data objects are equal when both children are null or the children are equal, which
        // reduces to comparing their __typename.
        return ((this.updateLinking == null) ? (that.updateLinking == null) : this.updateLinking.equals(that.updateLinking));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies 1 by 1000003, then xors in the child's hash, so a null updateLinking gives
      // 1000003. The value is stored before the volatile flag is set, so a thread that sees the
      // flag reads the finished hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateLinking == null) ? 0 : updateLinking.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateLinking.Mapper updateLinkingFieldMapper = new UpdateLinking.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader is called only when the field holds an object, so a null reply field
        // produces a Data with a null updateLinking.
        final UpdateLinking updateLinking = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateLinking>() {
          @Override
          public UpdateLinking read(ResponseReader reader) {
            return updateLinkingFieldMapper.map(reader);
          }
        });
        return new Data(updateLinking);
      }
    }
  }

  public static class UpdateLinking {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required field: the constructor's null check matches the false (not optional) flag in
     * $responseFields, so a reply missing __typename fails during mapping.
     */
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateLinking(String __typename) {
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
        $toString = "UpdateLinking{"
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
      if (o instanceof UpdateLinking) {
        UpdateLinking that = (UpdateLinking) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as Data.hashCode, with __typename's hash in place of a child hash; no
      // null case arises because the constructor forbids it.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateLinking> {
      @Override
      public UpdateLinking map(ResponseReader reader) {
        // Reads the only selected field and passes it straight to the constructor, which rejects a
        // missing value.
        final String __typename = reader.readString($responseFields[0]);
        return new UpdateLinking(__typename);
      }
    }
  }
}
