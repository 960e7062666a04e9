/*
 * Builds the same noticeApp request but with a third, optional type argument, and turns the
 * response into immutable Data, NoticeApp, Edge and Node objects. The constructor requires
 * projectId and storeId plus an Input wrapper for type. Variables then puts type into its value
 * map and marshaller only when that Input is defined, so an absent type is left out of the
 * variables entirely. On the response side, responseFieldMapper() starts Data.Mapper, which passes
 * control down to the NoticeApp, Edge and Node mappers in turn, each reading by index from its own
 * $responseFields array.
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

public final class NoticeTypeQuery implements Query<NoticeTypeQuery.Data, NoticeTypeQuery.Data, NoticeTypeQuery.Variables> {
  /**
   * Declares type as a nullable String while the two ids are required. The field selection must
   * match the $responseFields arrays below, since the mappers read by those names.
   */
  public static final String OPERATION_DEFINITION = "query NoticeType($projectId: String!, $storeId: String!, $type: String) {\n"
      + "  noticeApp(projectId: $projectId, storeId: $storeId, type: $type) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        img_url\n"
      + "        url\n"
      + "        scheme\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Fixed string returned by operationId(). This class does not derive it from the query text.
   */
  public static final String OPERATION_ID = "7141a4f43275a850cbdfc058e6e2552471b15619dc830d250b1e47dc086f2bb9";

  /**
   * One shared name instance returned by name() for every query built here.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "NoticeType";
    }
  };

  private final NoticeTypeQuery.Variables variables;

  /**
   * The type wrapper itself must not be null, though its value may be. Pass Input.absent() to
   * leave the argument out, or an Input holding null to send an explicit null.
   */
  public NoticeTypeQuery(String projectId, String storeId, Input<String> type) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(type, "type == null");
    variables = new NoticeTypeQuery.Variables(projectId, storeId, type);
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
  public NoticeTypeQuery.Data wrapData(NoticeTypeQuery.Data data) {
    return data;
  }

  @Override
  public NoticeTypeQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh mapper chain, so nothing from one response carries into the next.
   */
  @Override
  public ResponseFieldMapper<NoticeTypeQuery.Data> responseFieldMapper() {
    return new NoticeTypeQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the arguments. The ids are checked only in build(), so the setters may be called in
   * any order.
   */
  public static final class Builder {
    private String projectId;

    private String storeId;

    /**
     * type starts absent, so a query built without calling type(...) has no type variable at all.
     */
    private Input<String> type = Input.absent();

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

    /**
     * Input.fromNullable marks the value as defined even when it is null, so type(null) differs
     * from never calling this setter. Example: builder().projectId("p").storeId("s").build() gives
     * a value map of two entries; adding .type(null) gives three, with type mapped to null.
     */
    public Builder type(String type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    /**
     * type needs no check here because it is never null: it starts absent, and the setter always
     * replaces it with a non-null Input.
     */
    public NoticeTypeQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new NoticeTypeQuery(projectId, storeId, type);
    }
  }

  /**
   * Keeps the raw Input for type so callers can tell an absent value from an explicit null. The
   * value map is ordered projectId, storeId, then type when present.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String storeId;

    private final Input<String> type;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String storeId, Input<String> type) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.type = type;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("storeId", storeId);
      // Only a defined Input adds the key. An absent one leaves the map with just the two ids.
      if (type.defined) {
        this.valueMap.put("type", type.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public String storeId() {
      return storeId;
    }

    public Input<String> type() {
      return type;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the map filled in the constructor; nothing changes it afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeString("storeId", storeId);
          // Follows the same rule as valueMap: type is written only when defined, and its value is
          // passed on as it is, null included.
          if (type.defined) {
            writer.writeString("type", type.value);
          }
        }
      };
    }
  }

  /**
   * Response root holding the noticeApp field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map binds all three arguments to variables of the same name, as the query text
     * does, which is why the outer builder is sized for three. The true flag marks noticeApp
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("noticeApp", "noticeApp", new UnmodifiableMapBuilder<String, Object>(3)
        .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "projectId")
        .build())
        .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "storeId")
        .build())
        .put("type", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final NoticeApp noticeApp;

    /**
     * These volatile fields cache toString and hashCode so that the work happens once and the
     * results are visible across threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(NoticeApp noticeApp) {
      this.noticeApp = noticeApp;
    }

    public NoticeApp noticeApp() {
      return this.noticeApp;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing noticeApp is written as null instead of calling a marshaller.
          writer.writeObject($responseFields[0], noticeApp != null ? noticeApp.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "noticeApp=" + noticeApp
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
        return ((this.noticeApp == null) ? (that.noticeApp == null) : this.noticeApp.equals(that.noticeApp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the flag is set, so a reader that sees the flag also sees the
      // hash. For a null noticeApp the result is (1 * 1000003) ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (noticeApp == null) ? 0 : noticeApp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final NoticeApp.Mapper noticeAppFieldMapper = new NoticeApp.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object goes to the NoticeApp.Mapper created once per Data.Mapper.
        final NoticeApp noticeApp = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<NoticeApp>() {
          @Override
          public NoticeApp read(ResponseReader reader) {
            return noticeAppFieldMapper.map(reader);
          }
        });
        return new Data(noticeApp);
      }
    }
  }

  /**
   * Result node of the query: a required __typename, an optional totalCount and an optional edges
   * list. The marshaller and mapper refer to $responseFields by index 0, 1 and 2, so the array
   * order is part of the contract.
   */
  public static class NoticeApp {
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

    public NoticeApp(String __typename, Integer totalCount, List<Edge> edges) {
      // A response without __typename is rejected here with NullPointerException, matching its
      // non-optional flag in $responseFields.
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
          // Items are cast to Edge, and each is written by its own marshaller, which then writes
          // its node.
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
        // The string is cached at the first call, so later changes inside the edges list do not
        // appear in the stored text.
        $toString = "NoticeApp{"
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
      if (o instanceof NoticeApp) {
        NoticeApp that = (NoticeApp) o;
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step computes h = (h * 1000003) ^ fieldHash over __typename, totalCount and edges in
      // that order, with int overflow wrapping and null fields giving 0. Like toString, the value
      // is frozen at the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NoticeApp> {
      final Edge.Mapper edgesFieldMapper = new Edge.Mapper();

      @Override
      public NoticeApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // totalCount is optional, so readInt may return null here, and it is stored as it is.
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Every list element goes through the single Edge.Mapper this mapper owns.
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
        return new NoticeApp(__typename, totalCount, edges);
      }
    }
  }

  /**
   * One edge of the connection: a required __typename and a node that may be null.
   */
  public static class Edge {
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
          // A missing node is written as null without calling a marshaller.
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
        // __typename can be compared without a null check because the constructor rejects null.
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with no node: h = ((1 * 1000003) ^ t) * 1000003 ^ 0, where t is the hash of
      // __typename. The value is computed once, then cached.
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
        // The node object is mapped by the Node.Mapper held in this mapper, once per edge.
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

  /**
   * Leaf record with a required __typename and three strings that may be null: img_url, url and
   * scheme.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("img_url", "img_url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("scheme", "scheme", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String img_url;

    final String url;

    final String scheme;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(String __typename, String img_url, String url, String scheme) {
      // Only __typename is checked. The other three strings are stored even when null, matching
      // their optional flags.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.img_url = img_url;
      this.url = url;
      this.scheme = scheme;
    }

    public String __typename() {
      return this.__typename;
    }

    public String img_url() {
      return this.img_url;
    }

    public String url() {
      return this.url;
    }

    public String scheme() {
      return this.scheme;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes indexes 0 to 3, the same order in which the mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], img_url);
          writer.writeString($responseFields[2], url);
          writer.writeString($responseFields[3], scheme);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "img_url=" + img_url + ", "
          + "url=" + url + ", "
          + "scheme=" + scheme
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
        // __typename is compared directly because the constructor guarantees it. Each optional
        // string counts as equal when both sides are null.
        return this.__typename.equals(that.__typename)
         && ((this.img_url == null) ? (that.img_url == null) : this.img_url.equals(that.img_url))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.scheme == null) ? (that.scheme == null) : this.scheme.equals(that.scheme));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // One multiply-and-XOR step runs per field in declaration order, so two Nodes with identical
      // values always produce the same cached hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (img_url == null) ? 0 : img_url.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (scheme == null) ? 0 : scheme.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        // There are no nested objects, so the node is built straight from four string reads, in
        // array order.
        final String __typename = reader.readString($responseFields[0]);
        final String img_url = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        final String scheme = reader.readString($responseFields[3]);
        return new Node(__typename, img_url, url, scheme);
      }
    }
  }
}
