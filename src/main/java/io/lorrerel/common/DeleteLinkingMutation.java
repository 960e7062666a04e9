/*
 * Describes a GraphQL mutation that sends a project id and an ID-typed id inside one input object
 * and reads back only the __typename of the result. Callers build it through the constructor or
 * through Builder, and both reject nulls. The values are kept once in Variables, which exposes
 * them as an ordered map and as a marshaller. Data.Mapper reads the optional deleteLinking object
 * and hands it to DeleteLinking.Mapper, which reads its one string. The marshallers write those
 * objects back out using the same $responseFields tables that drive reading.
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

public final class DeleteLinkingMutation implements Mutation<DeleteLinkingMutation.Data, DeleteLinkingMutation.Data, DeleteLinkingMutation.Variables> {
  /**
   * Three things must agree: the variable names here, the keys put into Variables.valueMap, and
   * the variableName entries in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation DeleteLinking($projectId: String!, $id: ID!) {\n"
      + "  deleteLinking(input: {projectId: $projectId, id: $id}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * The text sent is the definition unchanged, since no fragments are appended to it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). Nothing derives it from the definition text, so editing
   * the text does not update it.
   */
  public static final String OPERATION_ID = "20e76e061d20b6c289f18096aec8ff0e344221b9271ef188d3e4d7dc5a0130b0";

  /**
   * A single shared instance, so every DeleteLinkingMutation reports the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteLinking";
    }
  };

  private final DeleteLinkingMutation.Variables variables;

  /**
   * Both values are declared non-null in the query (String! and ID!), so a null fails here instead
   * of when the request is built.
   */
  public DeleteLinkingMutation(String projectId, String id) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(id, "id == null");
    variables = new DeleteLinkingMutation.Variables(projectId, id);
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
  public DeleteLinkingMutation.Data wrapData(DeleteLinkingMutation.Data data) {
    return data;
  }

  @Override
  public DeleteLinkingMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteLinkingMutation.Data> responseFieldMapper() {
    return new DeleteLinkingMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields start null and are checked only in build(). Setters may therefore be called in any
   * order or repeatedly, and the last value wins.
   */
  public static final class Builder {
    private String projectId;

    private String id;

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

    public DeleteLinkingMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(id, "id == null");
      return new DeleteLinkingMutation(projectId, id);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String id;

    /**
     * Transient keeps the map out of Java serialization. LinkedHashMap keeps projectId ahead of id
     * when iterated.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String id) {
      this.projectId = projectId;
      this.id = id;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("id", id);
    }

    public String projectId() {
      return projectId;
    }

    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the map filled in the constructor, so callers cannot add or drop
      // variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // The id goes through the ID custom type to match the $id: ID! declaration, while
          // projectId is written as a plain string.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map rebuilds input: {projectId: $projectId, id: $id}, with each value a named
     * Variable reference rather than a literal. The true flag marks deleteLinking as optional, so
     * it may come back null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteLinking", "deleteLinking", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final DeleteLinking deleteLinking;

    /**
     * These three fields cache toString and hashCode results on first use. The fields they derive
     * from are final, so a cached value does not go stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(DeleteLinking deleteLinking) {
      this.deleteLinking = deleteLinking;
    }

    public DeleteLinking deleteLinking() {
      return this.deleteLinking;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null deleteLinking is written as a null object instead of asking it for a
          // marshaller.
          writer.writeObject($responseFields[0], deleteLinking != null ? deleteLinking.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "deleteLinking=" + deleteLinking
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
        // Uses a null-aware comparison because deleteLinking is optional, so two Data holding null
        // are equal.
        return ((this.deleteLinking == null) ? (that.deleteLinking == null) : this.deleteLinking.equals(that.deleteLinking));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003 and XORs in the field hash. With deleteLinking null
        // the result is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (deleteLinking == null) ? 0 : deleteLinking.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final DeleteLinking.Mapper deleteLinkingFieldMapper = new DeleteLinking.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader hands the nested object to the single DeleteLinking.Mapper held in
        // deleteLinkingFieldMapper.
        final DeleteLinking deleteLinking = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteLinking>() {
          @Override
          public DeleteLinking read(ResponseReader reader) {
            return deleteLinkingFieldMapper.map(reader);
          }
        });
        return new Data(deleteLinking);
      }
    }
  }

  public static class DeleteLinking {
    /**
     * __typename is the only selected field and is non-optional (false), which matches the
     * constructor's null check.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteLinking(String __typename) {
      // Rejecting null here is what lets equals and hashCode call __typename methods without a
      // null test.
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
        $toString = "DeleteLinking{"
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
      if (o instanceof DeleteLinking) {
        DeleteLinking that = (DeleteLinking) o;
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

    public static final class Mapper implements ResponseFieldMapper<DeleteLinking> {
      @Override
      public DeleteLinking map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new DeleteLinking(__typename);
      }
    }
  }
}
