/*
 * Defines one GraphQL query that takes a required projectId and an optional storeId, along with
 * the immutable value types its reply is read into. Callers create it through the constructor or
 * through Builder. The Apollo runtime then uses variables() to send the arguments and
 * responseFieldMapper() to read the reply. Data.Mapper reads the two top-level objects, and each
 * nested Mapper reads its own fields in the order of its $responseFields array. The matching
 * marshaller() writes them back in that same order. Each response type computes its toString and
 * hashCode on first use and keeps the result.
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

/**
 * Implements Apollo's Query with Data as both the parsed and the wrapped result type, so wrapData
 * returns its argument unchanged. An instance holds only its Variables. The text, id and name are
 * static and shared by every instance.
 */
public final class CheckAppStatusQuery implements Query<CheckAppStatusQuery.Data, CheckAppStatusQuery.Data, CheckAppStatusQuery.Variables> {
  /**
   * Query text sent to the server. Each field selected here has a matching entry in the
   * $responseFields array of the type that reads it. A field added here without a matching entry
   * there is never read into any object. __typename is selected on every object because every
   * response type rejects a null __typename in its constructor.
   */
  public static final String OPERATION_DEFINITION = "query CheckAppStatus($projectId: String!, $storeId: String) {\n"
      + "  maintenanceApp(projectId: $projectId) {\n"
      + "    __typename\n"
      + "    store {\n"
      + "      __typename\n"
      + "      google\n"
      + "      one\n"
      + "      galaxy\n"
      + "    }\n"
      + "    store_id\n"
      + "    message {\n"
      + "      __typename\n"
      + "      default\n"
      + "      lang\n"
      + "      value\n"
      + "    }\n"
      + "    url\n"
      + "    startedAt\n"
      + "    endedAt\n"
      + "  }\n"
      + "  updateApp(projectId: $projectId, storeId: $storeId) {\n"
      + "    __typename\n"
      + "    store_id\n"
      + "    version\n"
      + "    version_code\n"
      + "    is_force\n"
      + "    project_id {\n"
      + "      __typename\n"
      + "      app_id {\n"
      + "        __typename\n"
      + "        google\n"
      + "        one\n"
      + "        galaxy\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Same string as OPERATION_DEFINITION; queryDocument() returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Fixed identifier returned by operationId(). It is not computed from OPERATION_DEFINITION, so
   * editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "21624f0f2a3f9225fd69589e7f801b0bbaf6d06584804183efc93864348802f3";

  /**
   * Name returned by name(). It matches the name written after "query" in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckAppStatus";
    }
  };

  /**
   * Set once in the constructor. It holds both the typed arguments and the map of values sent with
   * the request.
   */
  private final Variables variables;

  /**
   * Both references must be non-null. storeId may be absent or may carry a null value, but the
   * Input wrapper itself may not be null. checkNotNull rejects either null before any Variables
   * object is built.
   */
  public CheckAppStatusQuery(String projectId, Input<String> storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new Variables(projectId, storeId);
  }

  /**
   * Returns the same Variables object on every call, fixed at construction.
   */
  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * The Builder starts with storeId absent. A query built without setting storeId therefore sends
   * no storeId key at all.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Holds the arguments in two forms. The typed fields serve callers. valueMap and marshaller()
   * describe the values sent, and both apply the same rule for storeId.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map: projectId goes in first, then storeId if present. It is transient, so
     * Java serialization skips it. It is filled only in the constructor and handed out only as an
     * unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String projectId;

    private final Input<String> storeId;

    Variables(String projectId, Input<String> storeId) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      // An absent storeId adds no key. A defined storeId adds its value even when that value is
      // null. The map can therefore tell "not given" apart from "given as null".
      if (storeId.defined) {
        this.valueMap.put("storeId", storeId.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public Input<String> storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the same map. Callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        @SuppressWarnings({"rawtypes", "unchecked", "CheckResult"})
        public void marshal(InputFieldWriter writer) throws IOException {
          // projectId is written unconditionally. The query constructor has already rejected a
          // null value before Variables exists.
          writer.writeString("projectId", projectId);
          // Same rule as the constructor: storeId is written only when defined, so the written
          // fields agree with the keys in valueMap().
          if (storeId.defined) {
            writer.writeString("storeId", storeId.value);
          }
        }
      };
    }
  }

  /**
   * Mutable collector for the arguments. Each setter returns this for chaining, and build() can be
   * called repeatedly to produce separate queries.
   */
  public static final class Builder {
    private String projectId;

    /**
     * Defaults to absent rather than null, so build() can hand it to the constructor without
     * tripping the null check on the wrapper.
     */
    private Input<String> storeId = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when storeId is null. storeId(null)
     * therefore sends an explicit null, unlike never calling this setter.
     */
    public Builder storeId(String storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * Accepts a ready-made Input. For example, Input.absent() undoes an earlier storeId call. A
     * null wrapper fails here immediately rather than later in build().
     */
    public Builder storeIdInput(Input<String> storeId) {
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    /**
     * projectId has no default. build() fails through checkNotNull until projectId(...) has been
     * called with a non-null value.
     */
    public CheckAppStatusQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      return new CheckAppStatusQuery(projectId, storeId);
    }
  }

  /**
   * Top level of the reply. Both objects may be null, which matches the optional flag set to true
   * for both entries of $responseFields.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the two top-level fields and their arguments. Each argument map has kind Variable
     * and a variableName, which point the field at a query variable. maintenanceApp receives
     * projectId, and updateApp receives both projectId and storeId. Index 0 is maintenanceApp and
     * index 1 is updateApp; marshaller and Mapper both rely on these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("maintenanceApp", "maintenanceApp", new UnmodifiableMapBuilder<String, Object>(1)
      .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
      .put("kind", "Variable")
      .put("variableName", "projectId")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("updateApp", "updateApp", new UnmodifiableMapBuilder<String, Object>(2)
      .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
      .put("kind", "Variable")
      .put("variableName", "projectId")
      .build())
      .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
      .put("kind", "Variable")
      .put("variableName", "storeId")
      .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final MaintenanceApp maintenanceApp;

    final UpdateApp updateApp;

    /**
     * Filled on the first toString call and reused afterwards. It is volatile so a value stored by
     * one thread is seen whole by others. Two threads racing may each build and store it.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash. Testing $hashCode against 0 would
     * recompute the hash every time it happened to be 0.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(MaintenanceApp maintenanceApp, UpdateApp updateApp) {
      this.maintenanceApp = maintenanceApp;
      this.updateApp = updateApp;
    }

    public MaintenanceApp maintenanceApp() {
      return this.maintenanceApp;
    }

    public UpdateApp updateApp() {
      return this.updateApp;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing object is passed as a null marshaller rather than skipped, so both top-level
          // keys are always handed to the writer.
          writer.writeObject($responseFields[0], maintenanceApp != null ? maintenanceApp.marshaller() : null);
          writer.writeObject($responseFields[1], updateApp != null ? updateApp.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and then cached. Nested objects add their own cached toString text.
        $toString = "Data{"
          + "maintenanceApp=" + maintenanceApp + ", "
          + "updateApp=" + updateApp
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares field by field, with two nulls counting as equal.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.maintenanceApp == null) ? (that.maintenanceApp == null) : this.maintenanceApp.equals(that.maintenanceApp))
         && ((this.updateApp == null) ? (that.updateApp == null) : this.updateApp.equals(that.updateApp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in
      // that field's hash, using 0 for null. Int overflow wraps. With both fields null: 1*1000003
      // = 1000003, XOR 0 leaves 1000003, and 1000003*1000003 = 1000006000009 wraps to -721379959,
      // the final hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (maintenanceApp == null) ? 0 : maintenanceApp.hashCode();
        h *= 1000003;
        h ^= (updateApp == null) ? 0 : updateApp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its two child mappers once and reuses them for every reply this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final MaintenanceApp.Mapper maintenanceAppFieldMapper = new MaintenanceApp.Mapper();

      final UpdateApp.Mapper updateAppFieldMapper = new UpdateApp.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // maintenanceApp is read before updateApp, in the index order of $responseFields. Each
        // nested object is handed to its child mapper through an ObjectReader callback.
        final MaintenanceApp maintenanceApp = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MaintenanceApp>() {
          @Override
          public MaintenanceApp read(ResponseReader reader) {
            return maintenanceAppFieldMapper.map(reader);
          }
        });
        final UpdateApp updateApp = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UpdateApp>() {
          @Override
          public UpdateApp read(ResponseReader reader) {
            return updateAppFieldMapper.map(reader);
          }
        });
        return new Data(maintenanceApp, updateApp);
      }
    }
  }

  /**
   * Only __typename is required. Every other field, including the nested store and the message
   * list, may be null.
   */
  public static class MaintenanceApp {
    /**
     * Seven entries whose indexes are hard-wired into marshaller and Mapper. message is declared
     * as a list and its items are read as objects by Message.Mapper. Reordering entries here
     * without changing both users would pair values with the wrong fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_id", "store_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("startedAt", "startedAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endedAt", "endedAt", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Store store;

    final String store_id;

    final List<Message> message;

    final String url;

    final String startedAt;

    final String endedAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public MaintenanceApp(String __typename, Store store, String store_id, List<Message> message,
        String url, String startedAt, String endedAt) {
      // A null __typename fails here, so a reply lacking it cannot yield a MaintenanceApp.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.store = store;
      this.store_id = store_id;
      this.message = message;
      this.url = url;
      this.startedAt = startedAt;
      this.endedAt = endedAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public Store store() {
      return this.store;
    }

    public String store_id() {
      return this.store_id;
    }

    public List<Message> message() {
      return this.message;
    }

    public String url() {
      return this.url;
    }

    public String startedAt() {
      return this.startedAt;
    }

    public String endedAt() {
      return this.endedAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], store != null ? store.marshaller() : null);
          writer.writeString($responseFields[2], store_id);
          // The callback receives a raw List. Each element is cast to Message and written through
          // that Message's own marshaller.
          writer.writeList($responseFields[3], message, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((Message) value).marshaller());
              }
            }
          });
          writer.writeString($responseFields[4], url);
          writer.writeString($responseFields[5], startedAt);
          writer.writeString($responseFields[6], endedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MaintenanceApp{"
          + "__typename=" + __typename + ", "
          + "store=" + store + ", "
          + "store_id=" + store_id + ", "
          + "message=" + message + ", "
          + "url=" + url + ", "
          + "startedAt=" + startedAt + ", "
          + "endedAt=" + endedAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MaintenanceApp) {
        MaintenanceApp that = (MaintenanceApp) o;
        // __typename is compared without a null guard because the constructor has already rejected
        // null. The other fields use null-safe checks.
        return this.__typename.equals(that.__typename)
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && ((this.store_id == null) ? (that.store_id == null) : this.store_id.equals(that.store_id))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.startedAt == null) ? (that.startedAt == null) : this.startedAt.equals(that.startedAt))
         && ((this.endedAt == null) ? (that.endedAt == null) : this.endedAt.equals(that.endedAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode, applied to seven fields in declaration order. The message
      // list contributes List.hashCode, which depends on the order of its elements.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (store == null) ? 0 : store.hashCode();
        h *= 1000003;
        h ^= (store_id == null) ? 0 : store_id.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (startedAt == null) ? 0 : startedAt.hashCode();
        h *= 1000003;
        h ^= (endedAt == null) ? 0 : endedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Store mapper and one Message mapper. Both are reused for every object read.
     */
    public static final class Mapper implements ResponseFieldMapper<MaintenanceApp> {
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Message.Mapper messageFieldMapper = new Message.Mapper();

      @Override
      public MaintenanceApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Store store = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        final String store_id = reader.readString($responseFields[2]);
        // The list reader is called per item. Each item is read as an object and turned into a
        // Message by the shared messageFieldMapper.
        final List<Message> message = reader.readList($responseFields[3], new ResponseReader.ListReader<Message>() {
          @Override
          public Message read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Message>() {
              @Override
              public Message read(ResponseReader reader) {
                return messageFieldMapper.map(reader);
              }
            });
          }
        });
        final String url = reader.readString($responseFields[4]);
        final String startedAt = reader.readString($responseFields[5]);
        final String endedAt = reader.readString($responseFields[6]);
        // All seven values are read in index order before construction. A missing __typename
        // therefore surfaces as a failure from the constructor.
        return new MaintenanceApp(__typename, store, store_id, message, url, startedAt, endedAt);
      }
    }
  }

  /**
   * Same fields as App_id but a separate type. equals tests instanceof, so a Store never equals an
   * App_id, even with identical values.
   */
  public static class Store {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("galaxy", "galaxy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String google;

    final String one;

    final String galaxy;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Store(String __typename, String google, String one, String galaxy) {
      // Only __typename is checked. google, one and galaxy are kept as given, including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.google = google;
      this.one = one;
      this.galaxy = galaxy;
    }

    public String __typename() {
      return this.__typename;
    }

    public String google() {
      return this.google;
    }

    public String one() {
      return this.one;
    }

    public String galaxy() {
      return this.galaxy;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], google);
          writer.writeString($responseFields[2], one);
          writer.writeString($responseFields[3], galaxy);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store{"
          + "__typename=" + __typename + ", "
          + "google=" + google + ", "
          + "one=" + one + ", "
          + "galaxy=" + galaxy
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Store) {
        Store that = (Store) o;
        // __typename is compared directly, and the three nullable strings use null-safe checks.
        return this.__typename.equals(that.__typename)
         && ((this.google == null) ? (that.google == null) : this.google.equals(that.google))
         && ((this.one == null) ? (that.one == null) : this.one.equals(that.one))
         && ((this.galaxy == null) ? (that.galaxy == null) : this.galaxy.equals(that.galaxy));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-by-1000003-then-XOR scheme over four fields. If google, one and galaxy are
      // all null, only __typename changes the result from the all-null pattern.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (google == null) ? 0 : google.hashCode();
        h *= 1000003;
        h ^= (one == null) ? 0 : one.hashCode();
        h *= 1000003;
        h ^= (galaxy == null) ? 0 : galaxy.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper: it reads four strings in index order and needs no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String google = reader.readString($responseFields[1]);
        final String one = reader.readString($responseFields[2]);
        final String galaxy = reader.readString($responseFields[3]);
        return new Store(__typename, google, one, galaxy);
      }
    }
  }

  /**
   * One entry of the message list.
   */
  public static class Message {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("default", "default", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lang", "lang", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Named default_ because default is a reserved word in Java. The wire name stays "default",
     * set in $responseFields and used by the marshaller and the mapper.
     */
    final Boolean default_;

    final String lang;

    final String value;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Message(String __typename, Boolean default_, String lang, String value) {
      // Only __typename is required. A null default_ stays null instead of becoming false.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.default_ = default_;
      this.lang = lang;
      this.value = value;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean default_() {
      return this.default_;
    }

    public String lang() {
      return this.lang;
    }

    public String value() {
      return this.value;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeBoolean takes the boxed value, so a null default_ is passed through as null.
          writer.writeBoolean($responseFields[1], default_);
          writer.writeString($responseFields[2], lang);
          writer.writeString($responseFields[3], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Message{"
          + "__typename=" + __typename + ", "
          + "default_=" + default_ + ", "
          + "lang=" + lang + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Message) {
        Message that = (Message) o;
        // default_ uses Boolean.equals, so TRUE equals TRUE, and null equals only null.
        return this.__typename.equals(that.__typename)
         && ((this.default_ == null) ? (that.default_ == null) : this.default_.equals(that.default_))
         && ((this.lang == null) ? (that.lang == null) : this.lang.equals(that.lang))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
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
        h ^= (default_ == null) ? 0 : default_.hashCode();
        h *= 1000003;
        h ^= (lang == null) ? 0 : lang.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Message> {
      @Override
      public Message map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a boxed Boolean, so a missing "default" stays null here and in the
        // constructor.
        final Boolean default_ = reader.readBoolean($responseFields[1]);
        final String lang = reader.readString($responseFields[2]);
        final String value = reader.readString($responseFields[3]);
        return new Message(__typename, default_, lang, value);
      }
    }
  }

  /**
   * Stricter than the other types: __typename, store_id and project_id are all required, while
   * version, version_code and is_force may be null.
   */
  public static class UpdateApp {
    /**
     * store_id and project_id carry false, marking them non-optional. The constructor enforces
     * that with checkNotNull.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("store_id", "store_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("version_code", "version_code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("is_force", "is_force", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("project_id", "project_id", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String store_id;

    final String version;

    final String version_code;

    final Boolean is_force;

    final Project_id project_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateApp(String __typename, String store_id, String version, String version_code,
        Boolean is_force, Project_id project_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A reply without store_id fails here, together with a missing __typename or project_id
      // below.
      this.store_id = Utils.checkNotNull(store_id, "store_id == null");
      this.version = version;
      this.version_code = version_code;
      this.is_force = is_force;
      // project_id is checked last, after the optional fields have been assigned. Any of the three
      // checks aborts construction.
      this.project_id = Utils.checkNotNull(project_id, "project_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String store_id() {
      return this.store_id;
    }

    public String version() {
      return this.version;
    }

    public String version_code() {
      return this.version_code;
    }

    public Boolean is_force() {
      return this.is_force;
    }

    public Project_id project_id() {
      return this.project_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], store_id);
          writer.writeString($responseFields[2], version);
          writer.writeString($responseFields[3], version_code);
          writer.writeBoolean($responseFields[4], is_force);
          // No null check before project_id.marshaller(); this relies on the constructor having
          // rejected null.
          writer.writeObject($responseFields[5], project_id.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateApp{"
          + "__typename=" + __typename + ", "
          + "store_id=" + store_id + ", "
          + "version=" + version + ", "
          + "version_code=" + version_code + ", "
          + "is_force=" + is_force + ", "
          + "project_id=" + project_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateApp) {
        UpdateApp that = (UpdateApp) o;
        // store_id and project_id are compared directly, with no null guard, because the
        // constructor rejects null for both.
        return this.__typename.equals(that.__typename)
         && this.store_id.equals(that.store_id)
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.version_code == null) ? (that.version_code == null) : this.version_code.equals(that.version_code))
         && ((this.is_force == null) ? (that.is_force == null) : this.is_force.equals(that.is_force))
         && this.project_id.equals(that.project_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six fields in declaration order. __typename, store_id and project_id always contribute
      // their real hash, and the three nullable fields contribute 0 when null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= store_id.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        h *= 1000003;
        h ^= (version_code == null) ? 0 : version_code.hashCode();
        h *= 1000003;
        h ^= (is_force == null) ? 0 : is_force.hashCode();
        h *= 1000003;
        h ^= project_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reuses one Project_id mapper for the nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateApp> {
      final Project_id.Mapper project_idFieldMapper = new Project_id.Mapper();

      @Override
      public UpdateApp map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String store_id = reader.readString($responseFields[1]);
        final String version = reader.readString($responseFields[2]);
        final String version_code = reader.readString($responseFields[3]);
        final Boolean is_force = reader.readBoolean($responseFields[4]);
        // If the reply holds no project_id object, the null reaches the constructor below and is
        // rejected. The whole UpdateApp then fails instead of being built without it.
        final Project_id project_id = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Project_id>() {
          @Override
          public Project_id read(ResponseReader reader) {
            return project_idFieldMapper.map(reader);
          }
        });
        return new UpdateApp(__typename, store_id, version, version_code, is_force, project_id);
      }
    }
  }

  /**
   * Wraps the nested app_id object. Only __typename is required, and app_id may be null.
   */
  public static class Project_id {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("app_id", "app_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final App_id app_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Project_id(String __typename, App_id app_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.app_id = app_id;
    }

    public String __typename() {
      return this.__typename;
    }

    public App_id app_id() {
      return this.app_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // As with the other optional objects, a null app_id is passed as a null marshaller.
          writer.writeObject($responseFields[1], app_id != null ? app_id.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project_id{"
          + "__typename=" + __typename + ", "
          + "app_id=" + app_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Project_id) {
        Project_id that = (Project_id) o;
        // __typename is compared directly, and app_id uses App_id.equals when present.
        return this.__typename.equals(that.__typename)
         && ((this.app_id == null) ? (that.app_id == null) : this.app_id.equals(that.app_id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two fields. With app_id null, the result depends only on __typename: 1000003 XOR its hash,
      // times 1000003, XOR 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (app_id == null) ? 0 : app_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reuses one App_id mapper for every nested object read.
     */
    public static final class Mapper implements ResponseFieldMapper<Project_id> {
      final App_id.Mapper app_idFieldMapper = new App_id.Mapper();

      @Override
      public Project_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // app_id is read after __typename, in the index order of $responseFields.
        final App_id app_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<App_id>() {
          @Override
          public App_id read(ResponseReader reader) {
            return app_idFieldMapper.map(reader);
          }
        });
        return new Project_id(__typename, app_id);
      }
    }
  }

  /**
   * Innermost object of updateApp. Only __typename is required, and google, one and galaxy may
   * each be null.
   */
  public static class App_id {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("google", "google", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("one", "one", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("galaxy", "galaxy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String google;

    final String one;

    final String galaxy;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public App_id(String __typename, String google, String one, String galaxy) {
      // Rejects a null __typename, as every response type does.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.google = google;
      this.one = one;
      this.galaxy = galaxy;
    }

    public String __typename() {
      return this.__typename;
    }

    public String google() {
      return this.google;
    }

    public String one() {
      return this.one;
    }

    public String galaxy() {
      return this.galaxy;
    }

    /**
     * Writes the four strings in index order, nulls included.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], google);
          writer.writeString($responseFields[2], one);
          writer.writeString($responseFields[3], galaxy);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "App_id{"
          + "__typename=" + __typename + ", "
          + "google=" + google + ", "
          + "one=" + one + ", "
          + "galaxy=" + galaxy
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof App_id) {
        App_id that = (App_id) o;
        // Null-safe comparison of the three optional strings after a direct __typename check.
        return this.__typename.equals(that.__typename)
         && ((this.google == null) ? (that.google == null) : this.google.equals(that.google))
         && ((this.one == null) ? (that.one == null) : this.one.equals(that.one))
         && ((this.galaxy == null) ? (that.galaxy == null) : this.galaxy.equals(that.galaxy));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Store.hashCode. Equal values give equal hashes across the two types, but
      // equals still tells them apart.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (google == null) ? 0 : google.hashCode();
        h *= 1000003;
        h ^= (one == null) ? 0 : one.hashCode();
        h *= 1000003;
        h ^= (galaxy == null) ? 0 : galaxy.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper: it reads four strings in index order and builds the App_id.
     */
    public static final class Mapper implements ResponseFieldMapper<App_id> {
      @Override
      public App_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String google = reader.readString($responseFields[1]);
        final String one = reader.readString($responseFields[2]);
        final String galaxy = reader.readString($responseFields[3]);
        return new App_id(__typename, google, one, galaxy);
      }
    }
  }
}
