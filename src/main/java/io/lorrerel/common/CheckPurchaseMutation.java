/*
 * Describes one GraphQL mutation for the Apollo client that sends five purchase details as
 * variables and turns the reply's checkPurchase object into typed values. Builder collects three
 * required strings and two optional ones, and build() checks the required ones before calling the
 * constructor, which wraps all five in Variables. The client sends them through valueMap() or
 * marshaller(). On reply it uses responseFieldMapper(): Data.Mapper reads checkPurchase through
 * CheckPurchase.Mapper, yielding a nullable status integer and a nullable code string, and
 * wrapData returns the Data unchanged.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Input;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CheckPurchaseMutation implements Mutation<CheckPurchaseMutation.Data, CheckPurchaseMutation.Data, CheckPurchaseMutation.Variables> {
  /**
   * The five variables are bundled into one inline input object for checkPurchase. The three
   * marked String! match the fields build() requires, while paymentId and userdata may be left
   * out. The selected fields must match CheckPurchase.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation CheckPurchase($projectId: String!, $productId: String!, $storeId: String!, $paymentId: String, $userdata: String) {\n"
      + "  checkPurchase(input: {projectId: $projectId, productId: $productId, storeId: $storeId, paymentId: $paymentId, userdata: $userdata}) {\n"
      + "    __typename\n"
      + "    status\n"
      + "    code\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Constant identifier returned by operationId(). Nothing in this class derives it from
   * OPERATION_DEFINITION, so editing the mutation text leaves it unchanged.
   */
  public static final String OPERATION_ID = "7403ee8f5ad88e29f2e02bd617ed3e71112292fc928a331d49c3008fe06fae8e";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CheckPurchase";
    }
  };

  private final CheckPurchaseMutation.Variables variables;

  /**
   * The first three arguments must be non-null strings. paymentId and userdata must be non-null
   * Input wrappers, whose values may be absent, null or a string.
   */
  public CheckPurchaseMutation(String projectId, String productId, String storeId,
      Input<String> paymentId, Input<String> userdata) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(productId, "productId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(paymentId, "paymentId == null");
    Utils.checkNotNull(userdata, "userdata == null");
    variables = new CheckPurchaseMutation.Variables(projectId, productId, storeId, paymentId, userdata);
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
  public CheckPurchaseMutation.Data wrapData(CheckPurchaseMutation.Data data) {
    return data;
  }

  @Override
  public CheckPurchaseMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CheckPurchaseMutation.Data> responseFieldMapper() {
    return new CheckPurchaseMutation.Data.Mapper();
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

    private String productId;

    private String storeId;

    /**
     * Both optional inputs start absent, so unset ones are left out of valueMap() and never
     * written by the marshaller.
     */
    private Input<String> paymentId = Input.absent();

    private Input<String> userdata = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder storeId(String storeId) {
      this.storeId = storeId;
      return this;
    }

    /**
     * fromNullable marks the input as defined even for null, so paymentId(null) sends an explicit
     * null. Call paymentIdInput(Input.absent()) to leave it out again.
     */
    public Builder paymentId(String paymentId) {
      this.paymentId = Input.fromNullable(paymentId);
      return this;
    }

    /**
     * Same rule as paymentId: userdata(null) sends an explicit null rather than omitting the
     * variable.
     */
    public Builder userdata(String userdata) {
      this.userdata = Input.fromNullable(userdata);
      return this;
    }

    /**
     * Sets {@link Input} for {@code paymentId}.
     */
    public Builder paymentIdInput(Input<String> paymentId) {
      this.paymentId = Utils.checkNotNull(paymentId, "paymentId == null");
      return this;
    }

    /**
     * Sets {@link Input} for {@code userdata}.
     */
    public Builder userdataInput(Input<String> userdata) {
      this.userdata = Utils.checkNotNull(userdata, "userdata == null");
      return this;
    }

    /**
     * Fails with a NullPointerException naming the first missing required field, checked in the
     * order projectId, productId, storeId. The optional inputs cannot be null here, since they
     * start absent and their setters never store null.
     */
    public CheckPurchaseMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(productId, "productId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new CheckPurchaseMutation(projectId, productId, storeId, paymentId, userdata);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String productId;

    private final String storeId;

    private final Input<String> paymentId;

    private final Input<String> userdata;

    /**
     * Ordered map of the variables by GraphQL name. Required ones are always present; optional
     * ones appear only when defined. For example, a build with paymentId("p") and no userdata
     * yields the keys projectId, productId, storeId, paymentId, in that order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String productId, String storeId,
        Input<String> paymentId, Input<String> userdata) {
      this.projectId = projectId;
      this.productId = productId;
      this.storeId = storeId;
      this.paymentId = paymentId;
      this.userdata = userdata;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("productId", productId);
      this.valueMap.put("storeId", storeId);
      // A defined-but-null value is stored as a null entry, whereas an absent one gets no entry at
      // all.
      if (paymentId.defined) {
        this.valueMap.put("paymentId", paymentId.value);
      }
      if (userdata.defined) {
        this.valueMap.put("userdata", userdata.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public String productId() {
      return productId;
    }

    public String storeId() {
      return storeId;
    }

    public Input<String> paymentId() {
      return paymentId;
    }

    public Input<String> userdata() {
      return userdata;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or drop variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Required strings are written unconditionally. The optional ones use the same defined
          // checks as the constructor, so the written variables and valueMap() agree.
          writer.writeString("projectId", projectId);
          writer.writeString("productId", productId);
          writer.writeString("storeId", storeId);
          if (paymentId.defined) {
            writer.writeString("paymentId", paymentId.value != null ? paymentId.value : null);
          }
          if (userdata.defined) {
            writer.writeString("userdata", userdata.value != null ? userdata.value : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One top-level field whose single argument, input, is an object of five entries, each
     * referring to the variable of the same name. The true flag lets checkPurchase be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("checkPurchase", "checkPurchase", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(5)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("productId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "productId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("paymentId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "paymentId")
          .build())
          .put("userdata", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userdata")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CheckPurchase checkPurchase;

    public Data(CheckPurchase checkPurchase) {
      this.checkPurchase = checkPurchase;
    }

    public CheckPurchase checkPurchase() {
      return this.checkPurchase;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null checkPurchase is written as a null object without calling any marshaller.
          writer.writeObject($responseFields[0], checkPurchase != null ? checkPurchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and cached. Racing threads just build equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "checkPurchase=" + checkPurchase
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
        return ((this.checkPurchase == null) ? (that.checkPurchase == null) : this.checkPurchase.equals(that.checkPurchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first computation; checkPurchase is final, so the cache cannot go stale.
      // With a null checkPurchase, the result is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (checkPurchase == null) ? 0 : checkPurchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CheckPurchase.Mapper checkPurchaseFieldMapper = new CheckPurchase.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Delegates the nested object to the CheckPurchase.Mapper held in
        // checkPurchaseFieldMapper, which is created once per Data.Mapper.
        final CheckPurchase checkPurchase = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CheckPurchase>() {
          @Override
          public CheckPurchase read(ResponseReader reader) {
            return checkPurchaseFieldMapper.map(reader);
          }
        });
        return new Data(checkPurchase);
      }
    }
  }

  public static class CheckPurchase {
    /**
     * Positions are shared with the marshaller and Mapper: 0 is the required __typename, 1 the
     * nullable int status, and 2 the nullable code. Reordering this array requires changing both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A boxed Integer, so a missing or null status in the reply stays null rather than becoming 0.
     */
    final Integer status;

    final String code;

    public CheckPurchase(String __typename, Integer status, String code) {
      // Rejects a reply without __typename; status and code are stored as given, null included.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = status;
      this.code = code;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer status() {
      return this.status;
    }

    public String code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in array order, with writeInt taking the boxed status so that a null status is
          // written as null.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], status);
          writer.writeString($responseFields[2], code);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; threads racing here just build equal strings.
      if ($toString == null) {
        $toString = "CheckPurchase{"
          + "__typename=" + __typename + ", "
          + "status=" + status + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CheckPurchase) {
        CheckPurchase that = (CheckPurchase) o;
        // __typename can be compared directly because the constructor rejects null. status and
        // code need null-aware comparisons.
        return this.__typename.equals(that.__typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-then-xor over the three fields in wrapping int arithmetic; a null status or code
      // contributes 0. With both nullable fields null, h = ((((1000003 ^ t) * 1000003) ^ 0) *
      // 1000003) ^ 0, where t is __typename.hashCode().
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<CheckPurchase> {
      @Override
      public CheckPurchase map(ResponseReader reader) {
        // Reads the fields in array order. readInt yields a boxed Integer, null when the reply
        // holds none, and the constructor then enforces a non-null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Integer status = reader.readInt($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        return new CheckPurchase(__typename, status, code);
      }
    }
  }
}
