/*
 * Describes a GraphQL query that fetches one project by an optional id and turns the response into
 * immutable value objects. A caller builds it through Builder or the constructor, which wraps the
 * id in an Input so that an unset id is left out of the variables entirely. The client then reads
 * queryDocument, variables and responseFieldMapper. Data.Mapper reads the nullable project object
 * and hands a reader scoped to it to Project.Mapper, which reads three strings in the order of
 * Project's field table. The marshaller methods write the same fields back out through those same
 * tables.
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

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProjectInfoQuery implements Query<ProjectInfoQuery.Data, ProjectInfoQuery.Data, ProjectInfoQuery.Variables> {
  /**
   * Data and Project read the fields selected here by name through their ResponseField tables, so
   * adding or removing a field means changing the text here and the matching table, accessors and
   * mapper.
   */
  public static final String OPERATION_DEFINITION = "query ProjectInfo($id: ID) {\n"
      + "  project(id: $id) {\n"
      + "    __typename\n"
      + "    ncp_project_id\n"
      + "    extra_permission\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned as-is by operationId; it is a fixed constant and is not derived from QUERY_DOCUMENT
   * at runtime, so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "0e2e0a1f9a5d873fcc0dd2f431908b5de6ee7f293610f7e9231641f700a8c15b";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ProjectInfo";
    }
  };

  private final ProjectInfoQuery.Variables variables;

  /**
   * Only the Input wrapper must be non-null. Input.absent() is accepted and means no id variable
   * is sent at all.
   */
  public ProjectInfoQuery(Input<String> id) {
    Utils.checkNotNull(id, "id == null");
    variables = new ProjectInfoQuery.Variables(id);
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
  public ProjectInfoQuery.Data wrapData(ProjectInfoQuery.Data data) {
    return data;
  }

  @Override
  public ProjectInfoQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ProjectInfoQuery.Data> responseFieldMapper() {
    // A new mapper is returned on each call, and each one builds its own Project.Mapper.
    return new ProjectInfoQuery.Data.Mapper();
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
     * Defaults to absent, so build() without a call to id(...) produces a query whose variables
     * are empty.
     */
    private Input<String> id = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so id(null) sends an
     * explicit null id rather than omitting the variable.
     */
    public Builder id(String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public ProjectInfoQuery build() {
      return new ProjectInfoQuery(id);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> id;

    /**
     * Insertion-ordered and filled once in the constructor. It is transient, so it is left out of
     * Java serialization, and valueMap exposes it only as a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> id) {
      this.id = id;
      // An absent id leaves the map empty. For example, builder().build() gives valueMap() == {},
      // while builder().id("p1").build() gives {id=p1}.
      if (id.defined) {
        this.valueMap.put("id", id.value);
      }
    }

    public Input<String> id() {
      return id;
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
          // Uses the same defined check as the constructor, so the written variables always agree
          // with valueMap. The value goes out as the custom ID scalar, matching $id: ID in the
          // query text.
          if (id.defined) {
            writer.writeCustom("id", CustomType.ID, id.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds project's id argument to the operation variable named "id". The true
     * flag marks project as nullable in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("project", "project", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no project for the given id.
     */
    final Project project;

    /**
     * Lazily filled caches for toString and hashCode. They are volatile so other threads see a
     * finished value, and a race can only recompute the same result because the fields they depend
     * on are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Project project) {
      this.project = project;
    }

    public Project project() {
      return this.project;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null project is written as an explicit null object rather than being skipped.
          writer.writeObject($responseFields[0], project != null ? project.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "project=" + project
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
        return ((this.project == null) ? (that.project == null) : this.project.equals(that.project));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // A null project contributes 0, so new Data(null).hashCode() is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (project == null) ? 0 : project.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Project.Mapper projectFieldMapper = new Project.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested ObjectReader receives a reader positioned inside the project object, and
        // Project.Mapper reads its three fields from it.
        final Project project = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Project>() {
          @Override
          public Project read(ResponseReader reader) {
            return projectFieldMapper.map(reader);
          }
        });
        return new Data(project);
      }
    }
  }

  public static class Project {
    /**
     * Only __typename is marked non-nullable (false); the other two are nullable. This matches the
     * constructor, which null-checks only __typename.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("ncp_project_id", "ncp_project_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("extra_permission", "extra_permission", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String ncp_project_id;

    final String extra_permission;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * __typename must be non-null, while ncp_project_id and extra_permission may be null when the
     * server returns null for them.
     */
    public Project(String __typename, String ncp_project_id, String extra_permission) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ncp_project_id = ncp_project_id;
      this.extra_permission = extra_permission;
    }

    public String __typename() {
      return this.__typename;
    }

    public String ncp_project_id() {
      return this.ncp_project_id;
    }

    public String extra_permission() {
      return this.extra_permission;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], ncp_project_id);
          writer.writeString($responseFields[2], extra_permission);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project{"
          + "__typename=" + __typename + ", "
          + "ncp_project_id=" + ncp_project_id + ", "
          + "extra_permission=" + extra_permission
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Project) {
        Project that = (Project) o;
        // __typename is compared directly because the constructor rejects null for it. The two
        // optional fields count as equal when both are null.
        return this.__typename.equals(that.__typename)
         && ((this.ncp_project_id == null) ? (that.ncp_project_id == null) : this.ncp_project_id.equals(that.ncp_project_id))
         && ((this.extra_permission == null) ? (that.extra_permission == null) : this.extra_permission.equals(that.extra_permission));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying by 1000003 and then xoring its hash, so field
        // order changes the result and a null field adds 0. Overflow simply wraps in int
        // arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (ncp_project_id == null) ? 0 : ncp_project_id.hashCode();
        h *= 1000003;
        h ^= (extra_permission == null) ? 0 : extra_permission.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Project> {
      @Override
      public Project map(ResponseReader reader) {
        // Reads follow the $responseFields order. A null __typename makes the Project constructor
        // throw.
        final String __typename = reader.readString($responseFields[0]);
        final String ncp_project_id = reader.readString($responseFields[1]);
        final String extra_permission = reader.readString($responseFields[2]);
        return new Project(__typename, ncp_project_id, extra_permission);
      }
    }
  }
}
