/*
 * Defines a GraphQL query that, given a project id and an ID-typed member id, fetches voideds: an
 * optional total count and a list of edges. Each edge holds an optional node with a required id
 * and an optional product_id. The inputs are null-checked and kept in Variables, which marshals
 * memberId through the ID custom type and projectId as a plain string. Parsing goes down through
 * four mappers, from Data to Voideds to each Edge to Node; each child mapper is created once per
 * parent mapper and reused for every item. Each level's marshaller() writes the same fields back
 * in the same order, and every value class is immutable with a lazily cached toString and
 * hashCode.
 */
package io.lorrerel.common;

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
import java.util.List;
import java.util.Map;

public final class VoidedsQuery implements Query<VoidedsQuery.Data, VoidedsQuery.Data, VoidedsQuery.Variables> {
  /**
   * memberId is declared ID! while projectId is String!, which is why Variables.marshaller writes
   * them with different calls.
   */
  public static final String OPERATION_DEFINITION = "query Voideds($projectId: String!, $memberId: ID!) {\n"
      + "  voideds(projectId: $projectId, memberId: $memberId) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        product_id\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "81362aaea2c1c8ff7b80a55510c45dc6a0f86ecc52118fb5d4c303fb9ecd9308";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Voideds";
    }
  };

  private final VoidedsQuery.Variables variables;

  /**
   * Both inputs are rejected here if null, so Variables never receives a null value.
   */
  public VoidedsQuery(String projectId, String memberId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    variables = new VoidedsQuery.Variables(projectId, memberId);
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
  public VoidedsQuery.Data wrapData(VoidedsQuery.Data data) {
    return data;
  }

  @Override
  public VoidedsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VoidedsQuery.Data> responseFieldMapper() {
    return new VoidedsQuery.Data.Mapper();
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

    Builder() {
    }

    /**
     * Setters return this for chaining and accept null. Nulls are rejected only in build(), which
     * checks projectId before memberId.
     */
    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder memberId(String memberId) {
      this.memberId = memberId;
      return this;
    }

    public VoidedsQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(memberId, "memberId == null");
      return new VoidedsQuery(projectId, memberId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String memberId;

    /**
     * Insertion order makes valueMap() list projectId before memberId, matching the order in which
     * marshaller() writes them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String memberId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("memberId", memberId);
    }

    public String projectId() {
      return projectId;
    }

    public String memberId() {
      return memberId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of a map that is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // memberId is a String in Java, but its schema type is ID, so it is written through
          // CustomType.ID rather than writeString.
          writer.writeCustom("memberId", CustomType.ID, memberId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Both arguments are recorded with kind Variable and the matching variableName, mirroring
     * voideds(projectId: $projectId, memberId: $memberId). The field is optional, so voideds may
     * be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("voideds", "voideds", new UnmodifiableMapBuilder<String, Object>(2)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("memberId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "memberId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Voideds voideds;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Voideds voideds) {
      this.voideds = voideds;
    }

    public Voideds voideds() {
      return this.voideds;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null voideds is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], voideds != null ? voideds.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The cached string nests Voideds.toString, which in turn includes every edge and node. It
        // is built only once because all fields are final.
        $toString = "Data{"
          + "voideds=" + voideds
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
        return ((this.voideds == null) ? (that.voideds == null) : this.voideds.equals(that.voideds));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the volatile flag, so any thread that sees the flag true reads a
      // complete value. With voideds null the result is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (voideds == null) ? 0 : voideds.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Voideds.Mapper voidedsFieldMapper = new Voideds.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is passed to the single voidedsFieldMapper, which reads totalCount and
        // edges from it.
        final Voideds voideds = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Voideds>() {
          @Override
          public Voideds read(ResponseReader reader) {
            return voidedsFieldMapper.map(reader);
          }
        });
        return new Data(voideds);
      }
    }
  }

  public static class Voideds {
    /**
     * __typename is required; totalCount and edges are optional. Mapper and marshaller use indexes
     * 0, 1 and 2, so the array order fixes which field each call reads or writes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer totalCount;

    final List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Voideds(String __typename, Integer totalCount, List<Edge> edges) {
      // Only __typename is checked. totalCount and edges may be null, and the edges list is stored
      // by reference as given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.edges = edges;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalCount() {
      return this.totalCount;
    }

    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // The ListWriter receives the edges and writes each one as a nested object through that
          // Edge's own marshaller(), preserving list order.
          writer.writeList($responseFields[2], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((Edge) value).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Voideds{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Voideds) {
        Voideds that = (Voideds) o;
        // The edges lists are compared with List.equals, so they must hold equal Edge objects in
        // the same order.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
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
        // Each field is folded in as h = h * 1000003 ^ fieldHash. Example: typename t, totalCount
        // 3 and edges null give ((1000003 ^ t.hashCode()) * 1000003 ^ 3) * 1000003 ^ 0.
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Voideds> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public Voideds map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // readList calls this ListReader once per element. Each element is read as an object and
        // parsed by the one shared edgesFieldMapper, so a list of n edges produces n Edge values
        // in the same order.
        final List<Edge> edges = reader.readList($responseFields[2], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgesFieldMapper.map(reader);
              }
            });
          }
        });
        return new Voideds(__typename, totalCount, edges);
      }
    }
  }

  public static class Edge {
    /**
     * __typename is required and node is optional; marshaller and Mapper read and write them by
     * these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(String __typename, Node node) {
      // node may be null; only __typename is enforced here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    public String __typename() {
      return this.__typename;
    }

    public Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null node is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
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
        // With node null this gives (1000003 ^ typenameHash) * 1000003, since a null node
        // contributes 0.
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The node object is parsed by nodeFieldMapper, which is created once per Edge.Mapper and
        // therefore reused across all edges in a list.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  public static class Node {
    /**
     * id is a required field of custom type ID, and forCustomType builds a
     * ResponseField.CustomTypeField. That is why marshaller and Mapper cast index 1 to that type;
     * product_id is an optional plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("product_id", "product_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String product_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(String __typename, String id, String product_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both __typename and id must be non-null, so equals and hashCode use them without null
      // checks; product_id may be null.
      this.id = Utils.checkNotNull(id, "id == null");
      this.product_id = product_id;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String product_id() {
      return this.product_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id goes through writeCustom with its CustomTypeField, so it is written as an ID value
          // rather than as a plain string.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], product_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "product_id=" + product_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        // The two required fields are compared directly, and product_id is compared null-aware.
        // Two nodes with equal typename and id and both product_id null are therefore equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.product_id == null) ? (that.product_id == null) : this.product_id.equals(that.product_id));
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
        // The result is ((1000003 ^ typenameHash) * 1000003 ^ idHash) * 1000003 ^ productIdHash,
        // with int wraparound; a null product_id contributes 0.
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (product_id == null) ? 0 : product_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns the ID value as the String that Node stores. A null result here
        // makes the constructor throw "id == null".
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String product_id = reader.readString($responseFields[2]);
        return new Node(__typename, id, product_id);
      }
    }
  }
}
