/*
 * Describes one GraphQL query for the Apollo client: it holds the query text and its variables,
 * and turns the server reply into typed objects. A caller fills in Builder, and build() passes
 * projectId and an optional storeId to the constructor, which wraps them in Variables. The client
 * sends the variables through valueMap() or marshaller(). On reply it calls responseFieldMapper(),
 * whose Data.Mapper reads the updateApp object through UpdateApp.Mapper, and wrapData hands the
 * Data back unchanged. Data and UpdateApp can also be written back out through their marshallers.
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
import java.util.Map;

public final class CheckAppStatusUpdateUrlQuery implements Query<CheckAppStatusUpdateUrlQuery.Data, CheckAppStatusUpdateUrlQuery.Data, CheckAppStatusUpdateUrlQuery.Variables> {
  /**
   * projectId is declared non-null (String!) and storeId nullable, which matches Builder requiring
   * only projectId. The selected fields here must stay in step with UpdateApp.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "query CheckAppStatusUpdateUrl($projectId: String!, $storeId: String) {\n"
      + "  updateApp(projectId: $projectId, storeId: $storeId) {\n"
      + "    __typename\n"
      + "    url\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Constant identifier returned by operationId(). Nothing in this class derives it from
   * OPERATION_DEFINITION, so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "87130f762a0acc0b61af4c38601af3e0b65f11bcca602e5b8b3bc10a098c5cf5";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckAppStatusUpdateUrl";
    }
  };

  private final CheckAppStatusUpdateUrlQuery.Variables variables;

  /**
   * Rejects a null Input wrapper, not a null value. Pass Input.absent() to leave storeId out of
   * the request, or Input.fromNullable(null) to send an explicit null.
   */
  public CheckAppStatusUpdateUrlQuery(String projectId, Input<String> storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new CheckAppStatusUpdateUrlQuery.Variables(projectId, storeId);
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
  public CheckAppStatusUpdateUrlQuery.Data wrapData(CheckAppStatusUpdateUrlQuery.Data data) {
    return data;
  }

  @Override
  public CheckAppStatusUpdateUrlQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CheckAppStatusUpdateUrlQuery.Data> responseFieldMapper() {
    return new CheckAppStatusUpdateUrlQuery.Data.Mapper();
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

    /**
     * Starts absent, so a builder that never sets storeId produces Variables with no storeId
     * entry, and the marshaller writes nothing for it.
     */
    private Input<String> storeId = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when storeId is null, so storeId(null)
     * sends an explicit null rather than omitting the variable.
     */
    public Builder storeId(String storeId) {
      this.storeId = Input.fromNullable(storeId);
      return this;
    }

    /**
     * Sets {@link Input} for {@code storeId}.
     */
    public Builder storeIdInput(Input<String> storeId) {
      this.storeId = Utils.checkNotNull(storeId, "storeId == null");
      return this;
    }

    /**
     * Only projectId is checked here. storeId cannot be null at this point because it starts as
     * Input.absent(), storeId(String) always stores an Input, and storeIdInput rejects null.
     */
    public CheckAppStatusUpdateUrlQuery build() {
      Utils.checkNotNull(projectId, "projectId == null");
      return new CheckAppStatusUpdateUrlQuery(projectId, storeId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final Input<String> storeId;

    /**
     * Insertion-ordered copy of the variables, keyed by their GraphQL names. Marking it transient
     * keeps it out of Java serialization, and valueMap() exposes it only as a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, Input<String> storeId) {
      this.projectId = projectId;
      this.storeId = storeId;
      this.valueMap.put("projectId", projectId);
      // An absent storeId gets no key at all, so valueMap() distinguishes a variable that was not
      // given from one given as null.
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
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          // Uses the same defined check as the constructor, so the written variables match
          // valueMap(). A defined null value is written as a null string.
          if (storeId.defined) {
            writer.writeString("storeId", storeId.value != null ? storeId.value : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level field. Its arguments map each argument name to the variable
     * of the same name, and the true flag marks updateApp as nullable, so it may be null in Data.
     */
    static final ResponseField[] $responseFields = {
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

    final UpdateApp updateApp;

    public Data(UpdateApp updateApp) {
      this.updateApp = updateApp;
    }

    public UpdateApp updateApp() {
      return this.updateApp;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateApp is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], updateApp != null ? updateApp.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and cached. Two threads racing here just build equal strings.
      if ($toString == null) {
        $toString = "Data{"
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
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.updateApp == null) ? (that.updateApp == null) : this.updateApp.equals(that.updateApp));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached; the field is final, so the cached value cannot go stale. With
      // updateApp null, the result is (1 * 1000003) ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateApp == null) ? 0 : updateApp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateApp.Mapper updateAppFieldMapper = new UpdateApp.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the field by its $responseFields descriptor and delegates the nested object to
        // UpdateApp.Mapper. That mapper is reused across calls through updateAppFieldMapper.
        final UpdateApp updateApp = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateApp>() {
          @Override
          public UpdateApp read(ResponseReader reader) {
            return updateAppFieldMapper.map(reader);
          }
        });
        return new Data(updateApp);
      }
    }
  }

  public static class UpdateApp {
    /**
     * Index order matters: the marshaller and Mapper both address these entries by position. Index
     * 0 is __typename (required) and index 1 is url (nullable).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String url;

    public UpdateApp(String __typename, String url) {
      // __typename is required, so a reply missing it fails here with a NullPointerException. url
      // may stay null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = url;
    }

    public String __typename() {
      return this.__typename;
    }

    public String url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateApp{"
          + "__typename=" + __typename + ", "
          + "url=" + url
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
        return this.__typename.equals(that.__typename)
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds both fields with multiply-then-xor in int arithmetic, which may overflow and wrap. A
      // null url contributes 0, giving ((1000003 ^ __typename.hashCode()) * 1000003) ^ 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<UpdateApp> {
      @Override
      public UpdateApp map(ResponseReader reader) {
        // Reads in the same order as $responseFields. The strings pass straight into the
        // constructor, which enforces the non-null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        return new UpdateApp(__typename, url);
      }
    }
  }
}
