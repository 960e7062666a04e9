/*
 * Defines a paged GraphQL read of linkings, each with an id and a provider, and maps the nested
 * response into typed Java objects. The two paging arguments are optional Input values. Variables
 * adds an argument to its map, and writes it through its marshaller, only when that Input is
 * defined, so an unset argument is left out of the request. A response is read top-down:
 * Data.Mapper reads linkings, Linkings.Mapper reads the edges list item by item, Edge.Mapper reads
 * each node, and Node.Mapper reads its scalars. Each response class is immutable, caches toString
 * and hashCode, and writes itself back in the same field order.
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
import java.util.List;
import java.util.Map;

public final class LinkingsQuery implements Query<LinkingsQuery.Data, LinkingsQuery.Data, LinkingsQuery.Variables> {
  /**
   * Both variables are declared as nullable Int, which matches the optional Input handling in
   * Variables; each selected field must appear by the same name in the matching ResponseField
   * array.
   */
  public static final String OPERATION_DEFINITION = "query Linkings($offset: Int, $per_page: Int) {\n"
      + "  linkings(offset: $offset, per_page: $per_page) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        provider\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned as is by operationId(); it does not change with offset or per_page.
   */
  public static final String OPERATION_ID = "37d2b4fed9e9329ef01f120c58d72fbc5ab9e4c5d7466d01dac4769f4b704207";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Linkings";
    }
  };

  private final LinkingsQuery.Variables variables;

  /**
   * Only the Input wrappers must be non-null; an Input may itself be absent or carry a null value.
   * Passing Input.absent() omits that argument.
   */
  public LinkingsQuery(Input<Integer> offset, Input<Integer> per_page) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(per_page, "per_page == null");
    variables = new LinkingsQuery.Variables(offset, per_page);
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
  public LinkingsQuery.Data wrapData(LinkingsQuery.Data data) {
    return data;
  }

  @Override
  public LinkingsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LinkingsQuery.Data> responseFieldMapper() {
    return new LinkingsQuery.Data.Mapper();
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
     * Both start absent, so a builder whose setter is never called sends no offset or per_page at
     * all.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> per_page = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the input defined even when the value is null, so offset(null) sends an
     * explicit null, while never calling offset leaves the argument out; for example,
     * builder().per_page(20).build() sends only per_page.
     */
    public Builder offset(Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder per_page(Integer per_page) {
      this.per_page = Input.fromNullable(per_page);
      return this;
    }

    /**
     * No checks are needed, because both fields start absent and the setters only ever store
     * non-null Input objects.
     */
    public LinkingsQuery build() {
      return new LinkingsQuery(offset, per_page);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> per_page;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Only defined inputs enter the map, so valueMap() holds zero, one or two entries. A defined
     * null value is stored as an entry with a null value, which is different from a missing key.
     */
    Variables(Input<Integer> offset, Input<Integer> per_page) {
      this.offset = offset;
      this.per_page = per_page;
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (per_page.defined) {
        this.valueMap.put("per_page", per_page.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> per_page() {
      return per_page;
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
          // Mirrors the map: an absent input writes nothing, while a defined one is written even
          // if its value is null.
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (per_page.defined) {
            writer.writeInt("per_page", per_page.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes one optional root field, linkings, whose offset and per_page arguments are bound
     * to the variables of the same name; a null linkings result becomes a null field in Data.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("linkings", "linkings", new UnmodifiableMapBuilder<String, Object>(2)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("per_page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "per_page")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Linkings linkings;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Linkings linkings) {
      this.linkings = linkings;
    }

    public Linkings linkings() {
      return this.linkings;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When linkings is null, null is written in place of calling a marshaller.
          writer.writeObject($responseFields[0], linkings != null ? linkings.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "linkings=" + linkings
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
        return ((this.linkings == null) ? (that.linkings == null) : this.linkings.equals(that.linkings));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With linkings null the hash is 1 * 1000003 ^ 0 = 1000003. The value is stored before the
      // flag, so a reader that sees the flag also sees the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (linkings == null) ? 0 : linkings.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Linkings.Mapper linkingsFieldMapper = new Linkings.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is handed to the one Linkings.Mapper held by this mapper; the result
        // may be null because the field is optional.
        final Linkings linkings = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Linkings>() {
          @Override
          public Linkings read(ResponseReader reader) {
            return linkingsFieldMapper.map(reader);
          }
        });
        return new Data(linkings);
      }
    }
  }

  public static class Linkings {
    /**
     * Index 0 is __typename and index 1 is the optional edges list; the mapper and marshaller
     * address fields by these positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null when the response has no edges. The list is kept as received, and equals
     * compares it element by element through List.equals.
     */
    final List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Linkings(String __typename, List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter receives the list items and writes each one as a nested object through
          // that Edge's own marshaller, keeping the list order.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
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
        $toString = "Linkings{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Linkings) {
        Linkings that = (Linkings) o;
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computes h = (1 * 1000003 ^ hash(__typename)) * 1000003 ^ hash(edges). List.hashCode folds
      // in every Edge's hash, so the first call walks the whole list and later calls return the
      // cached value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Linkings> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public Linkings map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this ListReader once per element. Each element is read as an object and
        // passed to the single shared Edge.Mapper, so the resulting list keeps response order.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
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
        return new Linkings(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * node is optional, so an edge without a node is kept with a null node rather than dropped.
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
          // A null node is written as null instead of delegating to a marshaller.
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
        // Reads __typename and then node, matching the array indexes; the same Node.Mapper, which
        // has no fields, is reused for every edge.
        final String __typename = reader.readString($responseFields[0]);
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
     * Three positional fields: __typename and id are required and provider is optional; id is
     * declared as CustomType.ID but held as a String.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("provider", "provider", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String provider;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null type name or id, so equals and hashCode use them directly; only provider may
     * be null.
     */
    public Node(String __typename, String id, String provider) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.provider = provider;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String provider() {
      return this.provider;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // provider is written even when null, matching its optional declaration.
          writer.writeString($responseFields[2], provider);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "provider=" + provider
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
        // All three fields must match; provider uses a null-aware comparison because it alone can
        // be null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.provider == null) ? (that.provider == null) : this.provider.equals(that.provider));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds the three fields in order: h = ((1 * 1000003 ^ hash(__typename)) * 1000003 ^
        // hash(id)) * 1000003 ^ hash(provider), where a null provider contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (provider == null) ? 0 : provider.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast matches the forCustomType entry at index 1; an element without id makes the
        // Node constructor's check fail, and that failure ends this map call.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String provider = reader.readString($responseFields[2]);
        return new Node(__typename, id, provider);
      }
    }
  }
}
