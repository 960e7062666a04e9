/*
 * Runs a GraphQL query that lists items for one project, with paging, filtering and a deleted flag
 * as optional arguments. It reads back a connection of edges whose nodes carry an id, a name and a
 * list of prices. Only projectId is required; the other six arguments travel as Input wrappers,
 * and only the defined ones reach the variable map and the written variables, so an unset argument
 * is left out of the request. Parsing descends Data.Mapper, Items.Mapper, Edge.Mapper, Node.Mapper
 * and Price.Mapper, each reading its own $responseFields array in index order and building an
 * immutable value object. The marshallers use the same arrays to write those objects back.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ItemsQuery implements Query<ItemsQuery.Data, ItemsQuery.Data, ItemsQuery.Variables> {
  /**
   * Seven variables are declared and only $projectId carries !. That is why projectId is a plain
   * String everywhere below while the rest are Input wrappers.
   */
  public static final String OPERATION_DEFINITION = "query Items($offset: Int, $per_page: Int, $projectId: String!, $type: String, $search: String, $query: String, $deleted: Boolean) {\n"
      + "  items(offset: $offset, per_page: $per_page, projectId: $projectId, type: $type, search: $search, query: $query, deleted: $deleted) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        store_item_id\n"
      + "        name\n"
      + "        prices {\n"
      + "          __typename\n"
      + "          currency\n"
      + "          price\n"
      + "          printPrice\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The definition is sent unchanged, with nothing appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned as-is by operationId(). It is not computed from the definition, so changing the query
   * text leaves this value untouched.
   */
  public static final String OPERATION_ID = "0fb3039e155b3ebd47bdfd0fa184594ca6bdb9b2eac66b39ad6d3faaffcf8994";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Items";
    }
  };

  private final ItemsQuery.Variables variables;

  /**
   * These checks reject a null Input wrapper, not a null value inside one. To leave an argument
   * out, pass Input.absent() rather than null.
   */
  public ItemsQuery(Input<Integer> offset, Input<Integer> per_page, String projectId, Input<String> type, Input<String> search, Input<String> query, Input<Boolean> deleted) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(per_page, "per_page == null");
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(type, "type == null");
    Utils.checkNotNull(search, "search == null");
    Utils.checkNotNull(query, "query == null");
    Utils.checkNotNull(deleted, "deleted == null");
    variables = new ItemsQuery.Variables(offset, per_page, projectId, type, search, query, deleted);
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
  public ItemsQuery.Data wrapData(ItemsQuery.Data data) {
    // Identity, because Data is both the parsed and the returned type.
    return data;
  }

  @Override
  public ItemsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ItemsQuery.Data> responseFieldMapper() {
    // Each call builds a new mapper chain, whose nested mappers are created once per Data.Mapper.
    return new ItemsQuery.Data.Mapper();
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
     * Optional arguments start as Input.absent(). A setter that is never called therefore leaves
     * its argument out of both valueMap and the marshalled variables.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> per_page = Input.absent();

    private String projectId;

    private Input<String> type = Input.absent();

    private Input<String> search = Input.absent();

    private Input<String> query = Input.absent();

    private Input<Boolean> deleted = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input as defined even for null, so offset(null) sends an
     * explicit null, unlike never calling the setter. The same holds for every optional setter
     * here.
     */
    public Builder offset(Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder per_page(Integer per_page) {
      this.per_page = Input.fromNullable(per_page);
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder type(String type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    public Builder search(String search) {
      this.search = Input.fromNullable(search);
      return this;
    }

    public Builder query(String query) {
      this.query = Input.fromNullable(query);
      return this;
    }

    public Builder deleted(Boolean deleted) {
      this.deleted = Input.fromNullable(deleted);
      return this;
    }

    /**
     * Only projectId needs checking. The Input fields cannot be null because they start absent and
     * each setter wraps its argument.
     */
    public ItemsQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      return new ItemsQuery(offset, per_page, projectId, type, search, query, deleted);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> per_page;

    private final String projectId;

    private final Input<String> type;

    private final Input<String> search;

    private final Input<String> query;

    private final Input<Boolean> deleted;

    /**
     * Holds only the defined variables, in declaration order. Transient keeps it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> offset, Input<Integer> per_page, String projectId, Input<String> type, Input<String> search, Input<String> query, Input<Boolean> deleted) {
      this.offset = offset;
      this.per_page = per_page;
      this.projectId = projectId;
      this.type = type;
      this.search = search;
      this.query = query;
      this.deleted = deleted;
      // Example: builder().projectId("p").per_page(20).build() leaves offset, type, search, query
      // and deleted absent, so valueMap ends up as {per_page=20, projectId=p}.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (per_page.defined) {
        this.valueMap.put("per_page", per_page.value);
      }
      // projectId has no wrapper and is put unconditionally, as the one required variable.
      this.valueMap.put("projectId", projectId);
      if (type.defined) {
        this.valueMap.put("type", type.value);
      }
      if (search.defined) {
        this.valueMap.put("search", search.value);
      }
      if (query.defined) {
        this.valueMap.put("query", query.value);
      }
      if (deleted.defined) {
        this.valueMap.put("deleted", deleted.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> per_page() {
      return per_page;
    }

    public String projectId() {
      return projectId;
    }

    public Input<String> type() {
      return type;
    }

    public Input<String> search() {
      return search;
    }

    public Input<String> query() {
      return query;
    }

    public Input<Boolean> deleted() {
      return deleted;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers see only the keys chosen in the constructor and cannot add
      // absent ones.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each guard mirrors the constructor, so the written variables and valueMap() carry the
          // same keys. writeInt and writeBoolean match the Int and Boolean types in the query.
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (per_page.defined) {
            writer.writeInt("per_page", per_page.value);
          }
          writer.writeString("projectId", projectId);
          if (type.defined) {
            writer.writeString("type", type.value);
          }
          if (search.defined) {
            writer.writeString("search", search.value);
          }
          if (query.defined) {
            writer.writeString("query", query.value);
          }
          if (deleted.defined) {
            writer.writeBoolean("deleted", deleted.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one top-level field, whose seven arguments each point to the query variable of the same
     * name. The true flag allows items to be null in the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("items", "items", new UnmodifiableMapBuilder<String, Object>(7)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("per_page", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "per_page")
        .build())
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("type", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build())
        .put("search", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "search")
        .build())
        .put("query", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "query")
        .build())
        .put("deleted", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deleted")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Items items;

    /**
     * Caches for toString and hashCode, filled on first use. The items field is final, so the
     * cached values stay correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Items items) {
      this.items = items;
    }

    public Items items() {
      return this.items;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing items object is written as null rather than marshalled.
          writer.writeObject($responseFields[0], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "items=" + items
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
        // items is optional, so the comparison handles null on either side.
        return ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With items null, h = 1 * 1000003 ^ 0 = 1000003. Otherwise the items hash is XORed into
        // 1000003.
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader hands the object to the single Items.Mapper kept in itemsFieldMapper.
        final Items items = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new Data(items);
      }
    }
  }

  public static class Items {
    /**
     * marshaller and Mapper index this array by position, so __typename must stay at 0 and the
     * optional edges list at 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null, since edges is optional. equals, hashCode and toString all handle that case.
     */
    final List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Items(String __typename, List<Edge> edges) {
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
          // The ListWriter casts every element to Edge and writes it through that edge's own
          // marshaller.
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
        $toString = "Items{"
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
      if (o instanceof Items) {
        Items that = (Items) o;
        // __typename is compared without a null test because the constructor rejects null. edges
        // gets a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds fields in order, h = (1 * 1000003 ^ hash(__typename)) * 1000003 ^ hash(edges),
        // with int overflow wrapping. Reordering the fields would change the result.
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

    public static final class Mapper implements ResponseFieldMapper<Items> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and mapped by the one Edge.Mapper held in
        // edgesFieldMapper, reused for every edge.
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
        return new Items(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * node is optional (true), so an edge can arrive without a node.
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
          // A missing node is written as null instead of calling its marshaller.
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
        // The required __typename is compared directly, while the optional node is compared
        // null-aware.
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
        final String __typename = reader.readString($responseFields[0]);
        // Reads __typename, then node, using the same indices as the marshaller.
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
     * Apart from __typename every field is optional, so store_item_id, name and prices may each be
     * null. The methods below test for that.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_item_id", "store_item_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("prices", "prices", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String store_item_id;

    final String name;

    /**
     * Built by Node.Mapper from the prices selection, and null when the response leaves it out.
     */
    final List<Price> prices;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(String __typename, String store_item_id, String name, List<Price> prices) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.store_item_id = store_item_id;
      this.name = name;
      this.prices = prices;
    }

    public String __typename() {
      return this.__typename;
    }

    public String store_item_id() {
      return this.store_item_id;
    }

    public String name() {
      return this.name;
    }

    public List<Price> prices() {
      return this.prices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], store_item_id);
          writer.writeString($responseFields[2], name);
          writer.writeList($responseFields[3], prices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                // Each element is cast to Price, which holds for lists built by Node.Mapper.
                listItemWriter.writeObject(((Price) value).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "store_item_id=" + store_item_id + ", "
          + "name=" + name + ", "
          + "prices=" + prices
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
        // Compares all four fields; the three optional ones use null-aware equality.
        return this.__typename.equals(that.__typename)
         && ((this.store_item_id == null) ? (that.store_item_id == null) : this.store_item_id.equals(that.store_item_id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.prices == null) ? (that.prices == null) : this.prices.equals(that.prices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example with all optional fields null and t as __typename.hashCode(): h = (1000003 ^ t)
        // * 1000003, and each later step multiplies by 1000003 again and XORs in 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (store_item_id == null) ? 0 : store_item_id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (prices == null) ? 0 : prices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * One Price.Mapper is shared by every price in this node's list.
       */
      final Price.Mapper pricesFieldMapper = new Price.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String store_item_id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // Each price element is read as an object and converted by pricesFieldMapper. The whole
        // list becomes the prices argument of the new Node.
        final List<Price> prices = reader.readList($responseFields[3], new ResponseReader.ListReader<Price>() {
          @Override
          public Price read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Price>() {
              @Override
              public Price read(ResponseReader reader) {
                return pricesFieldMapper.map(reader);
              }
            });
          }
        });
        return new Node(__typename, store_item_id, name, prices);
      }
    }
  }

  public static class Price {
    /**
     * currency, price and printPrice are all read as strings, so price arrives as text and must be
     * parsed before any arithmetic.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("currency", "currency", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("price", "price", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("printPrice", "printPrice", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String currency;

    final String price;

    final String printPrice;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Price(String __typename, String currency, String price, String printPrice) {
      // Only __typename is required; currency, price and printPrice may each be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.currency = currency;
      this.price = price;
      this.printPrice = printPrice;
    }

    public String __typename() {
      return this.__typename;
    }

    public String currency() {
      return this.currency;
    }

    public String price() {
      return this.price;
    }

    public String printPrice() {
      return this.printPrice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], currency);
          writer.writeString($responseFields[2], price);
          writer.writeString($responseFields[3], printPrice);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on the first call and cached. All four fields are final, so the cached text cannot
        // go stale.
        $toString = "Price{"
          + "__typename=" + __typename + ", "
          + "currency=" + currency + ", "
          + "price=" + price + ", "
          + "printPrice=" + printPrice
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Price) {
        Price that = (Price) o;
        // Two prices are equal only if all four strings match, with nulls matching nulls.
        return this.__typename.equals(that.__typename)
         && ((this.currency == null) ? (that.currency == null) : this.currency.equals(that.currency))
         && ((this.price == null) ? (that.price == null) : this.price.equals(that.price))
         && ((this.printPrice == null) ? (that.printPrice == null) : this.printPrice.equals(that.printPrice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds four fields in order, each step multiplying by 1000003 before XORing the next hash,
      // or 0 for a null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (currency == null) ? 0 : currency.hashCode();
        h *= 1000003;
        h ^= (price == null) ? 0 : price.hashCode();
        h *= 1000003;
        h ^= (printPrice == null) ? 0 : printPrice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Price> {
      @Override
      public Price map(ResponseReader reader) {
        // Reads the four strings in the order of $responseFields. A null in any optional field
        // passes straight into the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String currency = reader.readString($responseFields[1]);
        final String price = reader.readString($responseFields[2]);
        final String printPrice = reader.readString($responseFields[3]);
        return new Price(__typename, currency, price, printPrice);
      }
    }
  }
}
