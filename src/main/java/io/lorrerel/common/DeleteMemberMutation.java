/*
 * Sends a GraphQL mutation carrying a project id, an ID-typed id and a store id inside one input
 * object, and reads back only the __typename of the result. The constructor and Builder both
 * require all three values to be non-null before a Variables instance is built. Variables holds
 * the three values as fields, as an insertion-ordered map and as a marshaller that writes them
 * under their query names. On the response side, Data.Mapper reads the optional deleteMember
 * object and delegates its contents to DeleteMember.Mapper. The marshallers use the same
 * $responseFields arrays to write the objects back.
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

public final class DeleteMemberMutation implements Mutation<DeleteMemberMutation.Data, DeleteMemberMutation.Data, DeleteMemberMutation.Variables> {
  /**
   * The three variable names declared here must match the keys in Variables.valueMap and the
   * variableName entries in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation DeleteMember($projectId: String!, $id: ID!, $storeId: String!) {\n"
      + "  deleteMember(input: {projectId: $projectId, id: $id, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * No fragments are appended, so the document equals the definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Handed out as-is by operationId(). It is not computed from the definition, so the two must be
   * edited together by hand.
   */
  public static final String OPERATION_ID = "ff676b39c51347acb63100111194fbfb7533c1f23025a8c5a5c8fa3131166bf6";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteMember";
    }
  };

  private final DeleteMemberMutation.Variables variables;

  /**
   * All three arguments are declared with ! in the query. A null is rejected here, before any
   * Variables object exists.
   */
  public DeleteMemberMutation(String projectId, String id, String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new DeleteMemberMutation.Variables(projectId, id, storeId);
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
  public DeleteMemberMutation.Data wrapData(DeleteMemberMutation.Data data) {
    // Identity, because Data is used as both the parsed and the returned type.
    return data;
  }

  @Override
  public DeleteMemberMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteMemberMutation.Data> responseFieldMapper() {
    // Each call returns a new mapper, which carries only its nested DeleteMember.Mapper and no
    // per-parse state.
    return new DeleteMemberMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three fields begin null. Nothing is validated until build(), so setters can run in any
   * order, and calling one twice keeps the later value.
   */
  public static final class Builder {
    private String projectId;

    private String id;

    private String storeId;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder storeId(String storeId) {
      this.storeId = storeId;
      return this;
    }

    /**
     * Fails on the first unset field, in the order projectId, id, storeId, with the same messages
     * the constructor would produce.
     */
    public DeleteMemberMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new DeleteMemberMutation(projectId, id, storeId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String id;

    private final String storeId;

    /**
     * Excluded from Java serialization by transient. Insertion order gives iteration order
     * projectId, id, storeId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String id, String storeId) {
      this.projectId = projectId;
      this.id = id;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("id", id);
      this.valueMap.put("storeId", storeId);
    }

    public String projectId() {
      return projectId;
    }

    public String id() {
      return id;
    }

    public String storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the map read-only, so the three entries set in the constructor cannot be changed
      // through this view.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // Only id uses the ID custom type, matching $id: ID!. The two String! values go through
          // writeString.
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors input: {projectId: $projectId, id: $id, storeId: $storeId}, each
     * value naming a variable rather than holding one. The true flag allows deleteMember to be
     * null in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteMember", "deleteMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final DeleteMember deleteMember;

    /**
     * Lazily filled caches for toString and hashCode. Since deleteMember is final, a filled cache
     * stays correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(DeleteMember deleteMember) {
      this.deleteMember = deleteMember;
    }

    public DeleteMember deleteMember() {
      return this.deleteMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when deleteMember is absent rather than dereferencing it.
          writer.writeObject($responseFields[0], deleteMember != null ? deleteMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteMember=" + deleteMember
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
        // deleteMember may be null, so equality checks both sides for null before calling equals.
        return ((this.deleteMember == null) ? (that.deleteMember == null) : this.deleteMember.equals(that.deleteMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For a null deleteMember the result is 1 * 1000003 XOR 0, which is 1000003. Otherwise the
        // member's hash is XORed into 1000003.
        h *= 1000003;
        h ^= (deleteMember == null) ? 0 : deleteMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteMember.Mapper deleteMemberFieldMapper = new DeleteMember.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader passes the nested reader to the one DeleteMember.Mapper stored in
        // deleteMemberFieldMapper, which builds the value.
        final DeleteMember deleteMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteMember>() {
          @Override
          public DeleteMember read(ResponseReader reader) {
            return deleteMemberFieldMapper.map(reader);
          }
        });
        return new Data(deleteMember);
      }
    }
  }

  public static class DeleteMember {
    /**
     * A single required string field. Index 0 is what marshaller and Mapper use to reach it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteMember(String __typename) {
      // The non-null guarantee set here is what equals and hashCode rely on when they call
      // __typename directly.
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
        $toString = "DeleteMember{"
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
      if (o instanceof DeleteMember) {
        DeleteMember that = (DeleteMember) o;
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteMember> {
      @Override
      public DeleteMember map(ResponseReader reader) {
        // Reads the single field and passes it to the constructor, which rejects a null value.
        final String __typename = reader.readString($responseFields[0]);
        return new DeleteMember(__typename);
      }
    }
  }
}
