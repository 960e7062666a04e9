/*
 * Defines an Apollo GraphQL query that fetches the ccu_enable flag of the project with a given id.
 * CCUEnableQuery holds the query text, operation id and name, plus a Variables object built from
 * an optional id. Builder creates a query whose id stays absent unless it is set. Data.Mapper
 * reads the response's project object through Project.Mapper into immutable Data and Project
 * values, and their marshallers write the same fields back out. Data and Project cache toString
 * and hashCode after the first call.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CCUEnableQuery implements Query<CCUEnableQuery.Data, CCUEnableQuery.Data, CCUEnableQuery.Variables> {
  /**
   * The project field takes the $id variable, and __typename is requested next to ccu_enable so
   * the response records the concrete type.
   */
  public static final String OPERATION_DEFINITION = "query CCUEnable($id: ID) {\n"
      + "  project(id: $id) {\n"
      + "    __typename\n"
      + "    ccu_enable\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Fixed identifier that operationId() returns.
   */
  public static final String OPERATION_ID = "81ef6dbf4dd2f8fe81976bfae45414ebc14848bd0b25241f6604eb26d383f1ff";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "CCUEnable";
    }
  };

  private final CCUEnableQuery.Variables variables;

  /**
   * id must be an Input object and never null; an absent Input leaves the variable out of the
   * request.
   */
  public CCUEnableQuery(@NotNull Input<String> id) {
    Utils.checkNotNull(id, "id == null");
    variables = new CCUEnableQuery.Variables(id);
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
  public CCUEnableQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CCUEnableQuery.Data> responseFieldMapper() {
    return new CCUEnableQuery.Data.Mapper();
  }

  @Override
  public CCUEnableQuery.Data wrapData(CCUEnableQuery.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Absent by default, so build() with no id set sends no id variable.
     */
    private @NotNull Input<String> id = Input.absent();

    Builder() {
    }

    public Builder id(@NotNull String id) {
      // fromNullable turns a null id into a defined Input holding null, so null is sent explicitly
      // instead of being left out.
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * Sets the input to be exactly the supplied {@code Input<String>}. While the type supplied has
     * a default of {@code Input.absent()}, you can also supply a type of {@code Input.fromNullable(Object)}
     * meaning we will explicitly serialize {@code null} value. Normally, if a field is skipped,
     * we do not serialize it at all.
     */
    public Builder idInput(@NotNull Input<String> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public CCUEnableQuery build() {
      return new CCUEnableQuery(id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single nullable project field takes its id argument from the variable named id rather
     * than from a literal; kind "Variable" marks that substitution.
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
     * Null when the server returns no project for the id.
     */
    final @Nullable Project project;

    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 can be a real hash, so it cannot double as the
     * not-yet-computed marker.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Project project) {
      this.project = project;
    }

    public @Nullable Project project() {
      return this.project;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null project is written as a null field.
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
      if (o instanceof CCUEnableQuery.Data) {
        CCUEnableQuery.Data that = (CCUEnableQuery.Data) o;
        return ((this.project == null) ? (that.project == null) : this.project.equals(that.project));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003 and XORs in the project hash; a null project adds 0,
        // so Data(null) hashes to 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (project == null) ? 0 : project.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CCUEnableQuery.Data> {
      final Project.Mapper projectFieldMapper = new Project.Mapper();

      @Override
      public CCUEnableQuery.Data map(ResponseReader reader) {
        // The ObjectReader runs only for a non-null object; a null project in the response maps to
        // Data(null).
        final Project project = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Project>() {
          @Override
          public Project read(ResponseReader reader) {
            return projectFieldMapper.map(reader);
          }
        });
        return new CCUEnableQuery.Data(project);
      }
    }
  }

  public static class Project {
    /**
     * __typename is required (optional false), while ccu_enable may be null (optional true).
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("ccu_enable", "ccu_enable", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Boolean ccu_enable;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Project(@NotNull String __typename, @Nullable Boolean ccu_enable) {
      // A response without __typename fails here, because the field is required.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ccu_enable = ccu_enable;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Null means the server left the flag unset, which is different from false.
     */
    public @Nullable Boolean ccu_enable() {
      return this.ccu_enable;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], ccu_enable);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project{"
          + "__typename=" + __typename + ", "
          + "ccu_enable=" + ccu_enable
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
        return this.__typename.equals(that.__typename)
         && ((this.ccu_enable == null) ? (that.ccu_enable == null) : this.ccu_enable.equals(that.ccu_enable));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field folds in as multiply by 1000003 then XOR; Boolean hashes are 1231 for true
        // and 1237 for false, and a null flag adds 0.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (ccu_enable == null) ? 0 : ccu_enable.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Project> {
      @Override
      public Project map(ResponseReader reader) {
        // Reads follow the $responseFields index order: __typename at 0, ccu_enable at 1.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean ccu_enable = reader.readBoolean($responseFields[1]);
        return new Project(__typename, ccu_enable);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<String> id;

    /**
     * Insertion-ordered and transient; it holds only variables whose Input is defined.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<String> id) {
      this.id = id;
      // An absent Input adds nothing, while fromNullable(null) adds "id" mapped to null.
      if (id.defined) {
        valueMap.put("id", id.value);
      }
    }

    public @NotNull Input<String> id() {
      return id;
    }

    @Override public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the variables cannot be changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          if (id.defined) {
            // Written as the custom ID scalar from CustomType rather than as a plain string,
            // matching the ID type declared in the query.
            writer.writeCustom("id", CustomType.ID, id.value);
          }
        }
      };
    }
  }
}
