/*
 * Describes the GraphQL mutation "CreateLinking" for the Apollo client, which sends a project id,
 * member id, username, provider and optional password and email as one input object. The four
 * required arguments are plain non-null strings. password and email are Input wrappers, so each
 * one is absent, explicitly null, or a value, and only defined ones reach valueMap and the writer.
 * The response has a nullable "createLinking" object that holds only __typename. Data.Mapper reads
 * it through CreateLinking.Mapper, and the response classes cache their toString and hashCode.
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

public final class CreateLinkingMutation implements Mutation<CreateLinkingMutation.Data, CreateLinkingMutation.Data, CreateLinkingMutation.Variables> {
  /**
   * Required arguments carry "!"; password and email have no "!", so they may be left out.
   * memberId is typed ID.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateLinking($projectId: String!, $memberId: ID!, $username: String!, $password: String, $provider: String!, $email: String) {\n"
      + "  createLinking(input: {projectId: $projectId, memberId: $memberId, username: $username, password: $password, provider: $provider, email: $email}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "47917ea2c47f3d2cc0e61eb20b2f247ca2a8908805dec4dff74e94e3c000c5bd";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateLinking";
    }
  };

  private final CreateLinkingMutation.Variables variables;

  /**
   * Every argument must be non-null, including the Input wrappers; a password or email that is not
   * given must be passed as Input.absent(), not null.
   */
  public CreateLinkingMutation(String projectId, String memberId, String username, Input<String> password, String provider, Input<String> email) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(password, "password == null");
    Utils.checkNotNull(provider, "provider == null");
    Utils.checkNotNull(email, "email == null");
    variables = new CreateLinkingMutation.Variables(projectId, memberId, username, password, provider, email);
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
  public CreateLinkingMutation.Data wrapData(CreateLinkingMutation.Data data) {
    return data;
  }

  @Override
  public CreateLinkingMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateLinkingMutation.Data> responseFieldMapper() {
    return new CreateLinkingMutation.Data.Mapper();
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

    private String username;

    /**
     * password and email start absent, so a builder that never sets them leaves both out of the
     * request.
     */
    private Input<String> password = Input.absent();

    private String provider;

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

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    /**
     * Calling this, even with null, marks password as defined, so it is sent as an explicit null
     * instead of being omitted.
     */
    public Builder password(String password) {
      this.password = Input.fromNullable(password);
      return this;
    }

    public Builder provider(String provider) {
      this.provider = provider;
      return this;
    }

    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    /**
     * Only the four plain strings are checked here; the Input fields can never be null because
     * they start absent.
     */
    public CreateLinkingMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(username, "username == null");
      Utils.checkNotNull(provider, "provider == null");
      return new CreateLinkingMutation(projectId, memberId, username, password, provider, email);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String memberId;

    private final String username;

    private final Input<String> password;

    private final String provider;

    private final Input<String> email;

    /**
     * Excluded from Java serialization. Insertion order keeps the keys in query order: projectId,
     * memberId, username, password, provider, email.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String memberId, String username, Input<String> password, String provider, Input<String> email) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.username = username;
      this.password = password;
      this.provider = provider;
      this.email = email;
      // The required keys are always added. password and email are added only when defined; for
      // example, with neither set, the map has four entries.
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("username", username);
      if (password.defined) {
        this.valueMap.put("password", password.value);
      }
      this.valueMap.put("provider", provider);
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

    public String username() {
      return username;
    }

    public Input<String> password() {
      return password;
    }

    public String provider() {
      return provider;
    }

    public Input<String> email() {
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
          writer.writeString("projectId", projectId);
          // memberId is written with the custom ID scalar type instead of as a plain string,
          // because the query declares it as ID.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("username", username);
          // An absent password or email is skipped, which matches valueMap.
          if (password.defined) {
            writer.writeString("password", password.value);
          }
          writer.writeString("provider", provider);
          if (email.defined) {
            writer.writeString("email", email.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single argument "input" maps all six input fields to variables of the same name, whether
     * or not they were defined. The true marks createLinking as optional in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createLinking", "createLinking", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(6)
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
          .put("password", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "password")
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
     * Null when the server returns null for createLinking; its content is only __typename.
     */
    final CreateLinking createLinking;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(CreateLinking createLinking) {
      this.createLinking = createLinking;
    }

    public CreateLinking createLinking() {
      return this.createLinking;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createLinking is written as a null object.
          writer.writeObject($responseFields[0], createLinking != null ? createLinking.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createLinking=" + createLinking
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
        return ((this.createLinking == null) ? (that.createLinking == null) : this.createLinking.equals(that.createLinking));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused; a null field gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createLinking == null) ? 0 : createLinking.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateLinking.Mapper createLinkingFieldMapper = new CreateLinking.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader delegates to createLinkingFieldMapper, which is created once per
        // Mapper.
        final CreateLinking createLinking = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateLinking>() {
          @Override
          public CreateLinking read(ResponseReader reader) {
            return createLinkingFieldMapper.map(reader);
          }
        });
        return new Data(createLinking);
      }
    }
  }

  public static class CreateLinking {
    /**
     * Only __typename is selected, and it is required (false), so a returned object must include
     * it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateLinking(String __typename) {
      // Throws when the response object has no __typename.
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
        $toString = "CreateLinking{"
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
      if (o instanceof CreateLinking) {
        CreateLinking that = (CreateLinking) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The result is 1000003 XORed with the __typename hash and computed only on the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateLinking> {
      @Override
      public CreateLinking map(ResponseReader reader) {
        // The read value goes straight to the constructor, which rejects null.
        final String __typename = reader.readString($responseFields[0]);
        return new CreateLinking(__typename);
      }
    }
  }
}
