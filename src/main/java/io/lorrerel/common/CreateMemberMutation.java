/*
 * Describes the GraphQL mutation that creates a member from a project id, a store id, an optional
 * username and a password, and maps the server's reply into immutable objects. The caller builds
 * it through the constructor or the Builder. The client sends queryDocument() with Variables,
 * whose map and marshaller include username only when its Input is defined, then parses the reply
 * with the Data.Mapper from responseFieldMapper(). Parsing runs top-down from Data to the
 * createMember result to the optional member with its type name and id. Each response class
 * indexes its own $responseFields table by position in both its mapper and its marshaller, so the
 * entry order must match the order of reads and writes.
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

public final class CreateMemberMutation implements Mutation<CreateMemberMutation.Data, CreateMemberMutation.Data, CreateMemberMutation.Variables> {
  /**
   * Request text. projectId, storeId and password are declared String! and are checked non-null at
   * every entry point. username is declared as plain String, so it may be left out or sent as
   * null.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateMember($projectId: String!, $storeId: String!, $username: String, $password: String!) {\n"
      + "  createMember(input: {projectId: $projectId, storeId: $storeId, username: $username, password: $password}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "4f37889ca01df13a9502e03a33ff55a11e6b435a9c74601ede0c53186af6627e";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateMember";
    }
  };

  private final CreateMemberMutation.Variables variables;

  /**
   * username is an Input wrapper, so this null check applies to the wrapper itself. An absent or
   * null username is expressed inside the Input, never by passing null here.
   */
  public CreateMemberMutation(String projectId, String storeId, Input<String> username, String password) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(password, "password == null");
    variables = new CreateMemberMutation.Variables(projectId, storeId, username, password);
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
  public CreateMemberMutation.Data wrapData(CreateMemberMutation.Data data) {
    return data;
  }

  @Override
  public CreateMemberMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateMemberMutation.Data> responseFieldMapper() {
    // A new mapper per call, holding only its nested mappers.
    return new CreateMemberMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects values one at a time. projectId, storeId and password start as null and must be set
   * before build(). username starts absent and may stay that way.
   */
  public static final class Builder {
    private String projectId;

    private String storeId;

    /**
     * Starts absent, so if username() is never called the variable is left out of the request
     * entirely.
     */
    private Input<String> username = Input.absent();

    private String password;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder storeId(String storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder username(String username) {
      // Input.fromNullable marks the value as defined even when it is null. So username(null)
      // sends an explicit null, which differs from never calling this setter.
      this.username = Input.fromNullable(username);
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    /**
     * username is not checked because it always holds an Input: either the absent default or one
     * set by the setter.
     */
    public CreateMemberMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      Utils.checkNotNull(password, "password == null");
      return new CreateMemberMutation(projectId, storeId, username, password);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String storeId;

    private final Input<String> username;

    private final String password;

    /**
     * Filled once in the constructor and never changed. Insertion order is projectId, storeId,
     * then username if defined, then password. It is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String storeId, Input<String> username, String password) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.username = username;
      this.password = password;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("storeId", storeId);
      // Only a defined Input adds the key. For example, a builder with no username() call produces
      // three entries, while username(null) produces four, one of them null.
      if (username.defined) {
        this.valueMap.put("username", username.value);
      }
      this.valueMap.put("password", password);
    }

    public String projectId() {
      return projectId;
    }

    public String storeId() {
      return storeId;
    }

    public Input<String> username() {
      return username;
    }

    public String password() {
      return password;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the same map, so callers cannot change what is sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeString("storeId", storeId);
          // Mirrors the map: the field is skipped when undefined. Otherwise the defined value,
          // which may be null, is written.
          if (username.defined) {
            writer.writeString("username", username.value);
          }
          writer.writeString("password", password);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single entry for the mutation field. Its input object binds projectId, storeId, username and
     * password to the operation variables of the same names (kind Variable). The true flag marks
     * the field nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createMember", "createMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(4)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("username", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "username")
          .build())
          .put("password", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "password")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateMember createMember;

    /**
     * Built on the first toString() call and reused afterwards. The fields are final, so the text
     * cannot go stale. A race only builds identical text twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * The flag lets a hash of 0 stay cached. It is set after $hashCode, and both are volatile, so
     * seeing it true guarantees the stored hash is visible.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(CreateMember createMember) {
      this.createMember = createMember;
    }

    public CreateMember createMember() {
      return this.createMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when there is no result rather than calling a marshaller on null.
          writer.writeObject($responseFields[0], createMember != null ? createMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createMember=" + createMember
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
        return ((this.createMember == null) ? (that.createMember == null) : this.createMember.equals(that.createMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With one field this gives (1 * 1000003) ^ fieldHash. For a null result that is 1000003 ^
        // 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createMember == null) ? 0 : createMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper per Data.Mapper, reused for every reply it parses.
       */
      final CreateMember.Mapper createMemberFieldMapper = new CreateMember.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader hands off to CreateMember.Mapper. A null field stays null, and Data
        // accepts that.
        final CreateMember createMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateMember>() {
          @Override
          public CreateMember read(ResponseReader reader) {
            return createMemberFieldMapper.map(reader);
          }
        });
        return new Data(createMember);
      }
    }
  }

  public static class CreateMember {
    /**
     * Index 0 is the required __typename and index 1 the optional member. The mapper and the
     * marshaller read and write them in this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateMember(String __typename, Member member) {
      // Only __typename is enforced, which lets equals and hashCode use it directly. member may be
      // null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.member = member;
    }

    public String __typename() {
      return this.__typename;
    }

    public Member member() {
      return this.member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateMember{"
          + "__typename=" + __typename + ", "
          + "member=" + member
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateMember) {
        CreateMember that = (CreateMember) o;
        // Comparing __typename directly relies on the constructor's null check. member uses a
        // null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For two fields: h = ((1000003 ^ typenameHash) * 1000003) ^ memberHash, where memberHash
        // is 0 for a null member.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateMember> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public CreateMember map(ResponseReader reader) {
        // Type name first, then member through the reused Member.Mapper, matching the table order.
        final String __typename = reader.readString($responseFields[0]);
        final Member member = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new CreateMember(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * Both fields are non-null. id is the custom ID scalar, so it goes through readCustomType and
     * writeCustom.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a missing type name or id, so every Member carries both.
     */
    public Member(String __typename, String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Valid cast, because index 1 was built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Member) {
        Member that = (Member) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same cast as in the marshaller. The result is taken as a String and then null-checked by
        // the constructor.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Member(__typename, id);
      }
    }
  }
}
