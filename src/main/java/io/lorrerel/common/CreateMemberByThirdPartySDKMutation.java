/*
 * Describes one GraphQL mutation for an Apollo-based Java client: it holds the request text and
 * three required string variables, and turns the server's reply into a small tree of immutable
 * objects. A caller builds the operation through the constructor or the Builder. The client sends
 * queryDocument() together with Variables, whose marshaller writes each value, and then parses the
 * reply with the Data.Mapper from responseFieldMapper(). That mapper reads top-down: Data holds
 * the mutation result, the result holds an optional member, and the member holds its type name and
 * id. Each response class has a $responseFields table that its mapper and its marshaller both
 * index by position, so the entry order must match the order of reads and writes.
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

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CreateMemberByThirdPartySDKMutation implements Mutation<CreateMemberByThirdPartySDKMutation.Data, CreateMemberByThirdPartySDKMutation.Data, CreateMemberByThirdPartySDKMutation.Variables> {
  /**
   * Request text sent as the query document. All three variables are declared String!, which is
   * why every entry point rejects null for them. It selects __typename at each object level, and
   * the response classes below read exactly the fields named here.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateMemberByThirdPartySDK($projectId: String!, $storeId: String!, $id: String!) {\n"
      + "  createMemberByThirdPartySDK(input: {projectId: $projectId, storeId: $storeId, id: $id}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "dc977bee9d5f8cbcd69acbafd6fcf9e7dcc4f75ff46d06d2de3f3da789df814a";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateMemberByThirdPartySDK";
    }
  };

  private final CreateMemberByThirdPartySDKMutation.Variables variables;

  /**
   * Checks each argument before building Variables, so a constructed operation never carries a
   * null variable. A null argument fails here with a message that names it.
   */
  public CreateMemberByThirdPartySDKMutation(String projectId, String storeId, String id) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(id, "id == null");
    variables = new CreateMemberByThirdPartySDKMutation.Variables(projectId, storeId, id);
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
  public CreateMemberByThirdPartySDKMutation.Data wrapData(CreateMemberByThirdPartySDKMutation.Data data) {
    return data;
  }

  @Override
  public CreateMemberByThirdPartySDKMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateMemberByThirdPartySDKMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call. It holds only nested mappers and no per-response state.
    return new CreateMemberByThirdPartySDKMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the variables one at a time. All three start as null and build() rejects any that is
   * still unset, so a forgotten setter fails at build time rather than when the request is sent.
   */
  public static final class Builder {
    private String projectId;

    private String storeId;

    private String id;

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

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public CreateMemberByThirdPartySDKMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      Utils.checkNotNull(id, "id == null");
      return new CreateMemberByThirdPartySDKMutation(projectId, storeId, id);
    }
  }

  /**
   * Immutable set of values for one request, exposed two ways: valueMap() for lookups and
   * marshaller() for writing them into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String storeId;

    private final String id;

    /**
     * Filled once in the constructor and never changed afterwards. LinkedHashMap keeps the order
     * projectId, storeId, id, which is the same order the marshaller writes them in. The map is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String storeId, String id) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.id = id;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("storeId", storeId);
      this.valueMap.put("id", id);
    }

    public String projectId() {
      return projectId;
    }

    public String storeId() {
      return storeId;
    }

    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the same map, so they cannot add or drop variables that go
      // out with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The keys must match the variable names in OPERATION_DEFINITION. A renamed key would no
          // longer bind to $projectId and the others.
          writer.writeString("projectId", projectId);
          writer.writeString("storeId", storeId);
          writer.writeString("id", id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single entry describing the mutation field. Its arguments bind the input object's projectId,
     * storeId and id to the operation variables of the same names (kind Variable). The true flag
     * marks the field nullable, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createMemberByThirdPartySDK", "createMemberByThirdPartySDK", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateMemberByThirdPartySDK createMemberByThirdPartySDK;

    /**
     * Built once on the first toString() call. The fields are final, so the cached text never goes
     * stale. Two threads may both build it, but they produce the same text.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag means a hash that happens to equal 0 is still remembered and not recomputed.
     * The flag is written after $hashCode and both are volatile, so a thread that sees the flag
     * set also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(CreateMemberByThirdPartySDK createMemberByThirdPartySDK) {
      this.createMemberByThirdPartySDK = createMemberByThirdPartySDK;
    }

    public CreateMemberByThirdPartySDK createMemberByThirdPartySDK() {
      return this.createMemberByThirdPartySDK;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object instead of calling a marshaller on a missing
          // value.
          writer.writeObject($responseFields[0], createMemberByThirdPartySDK != null ? createMemberByThirdPartySDK.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createMemberByThirdPartySDK=" + createMemberByThirdPartySDK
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
        return ((this.createMemberByThirdPartySDK == null) ? (that.createMemberByThirdPartySDK == null) : this.createMemberByThirdPartySDK.equals(that.createMemberByThirdPartySDK));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003, then XORs in the field's hash. With a null result
        // this gives 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createMemberByThirdPartySDK == null) ? 0 : createMemberByThirdPartySDK.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for every nested object that mapper reads.
       */
      final CreateMemberByThirdPartySDK.Mapper createMemberByThirdPartySDKFieldMapper = new CreateMemberByThirdPartySDK.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the only response field through its table entry, and the nested reader hands off
        // to the result mapper. A null field leaves the value null, which the Data constructor
        // accepts.
        final CreateMemberByThirdPartySDK createMemberByThirdPartySDK = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateMemberByThirdPartySDK>() {
          @Override
          public CreateMemberByThirdPartySDK read(ResponseReader reader) {
            return createMemberByThirdPartySDKFieldMapper.map(reader);
          }
        });
        return new Data(createMemberByThirdPartySDK);
      }
    }
  }

  public static class CreateMemberByThirdPartySDK {
    /**
     * Index 0 is the non-null __typename and index 1 is the nullable member. The mapper and the
     * marshaller both depend on this order.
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

    public CreateMemberByThirdPartySDK(String __typename, Member member) {
      // __typename is required and checked here, so equals and hashCode can use it without a null
      // test. member may be null when the server returns none.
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
        $toString = "CreateMemberByThirdPartySDK{"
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
      if (o instanceof CreateMemberByThirdPartySDK) {
        CreateMemberByThirdPartySDK that = (CreateMemberByThirdPartySDK) o;
        // __typename needs no null check because the constructor rejects null. member is compared
        // with a null-aware test.
        return this.__typename.equals(that.__typename)
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Chains two fields: h = (1000003 ^ typenameHash) * 1000003, then XORs in member's hash,
        // or 0 when member is null.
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

    public static final class Mapper implements ResponseFieldMapper<CreateMemberByThirdPartySDK> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public CreateMemberByThirdPartySDK map(ResponseReader reader) {
        // Reads in table order: first the type name, then the nested member through the reused
        // Member.Mapper.
        final String __typename = reader.readString($responseFields[0]);
        final Member member = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new CreateMemberByThirdPartySDK(__typename, member);
      }
    }
  }

  public static class Member {
    /**
     * Both fields are non-null. id is declared as the custom ID scalar, so it is read and written
     * with the custom-type calls rather than as a plain string.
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
     * Both values are checked, so a reply that lacks either one cannot become a Member.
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
          // The cast holds because index 1 was created with forCustomType.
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
        // Same cast as in the marshaller. The value is taken as a String, and the constructor then
        // rejects it if it is null.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Member(__typename, id);
      }
    }
  }
}
