/*
 * Describes one GraphQL mutation, CreatePurchase, for the Apollo client: the mutation text, a
 * fixed id and name, and the variables that fill it. Callers collect values in Builder, whose
 * build() checks the required strings and passes everything to the constructor, which freezes them
 * in a Variables object. Variables offers those values two ways, as an ordered map and as a
 * marshaller that writes them into the request, and both skip optional values that were never set.
 * The reply is read by Data.Mapper, which hands the nested createPurchase object to
 * CreatePurchase.Mapper; the server returns only its __typename.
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

public final class CreatePurchaseMutation implements Mutation<CreatePurchaseMutation.Data, CreatePurchaseMutation.Data, CreatePurchaseMutation.Variables> {
  /**
   * The declarations mark projectId, itemId, storeId and price as non-null (!), and the other
   * seven may be left out. All eleven variables go into one input object, and the selection asks
   * only for __typename, so a successful call returns nothing about the purchase beyond that type
   * name. Adding a variable here also means adding it to Builder, Variables, its marshaller and
   * Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation CreatePurchase($projectId: String!, $orderId: String, $receipt: String, $signature: String, $itemId: String!, $storeId: String!, $country: String, $paymentId: String, $currency: String, $price: Float!, $userdata: String) {\n"
      + "  createPurchase(input: {projectId: $projectId, orderId: $orderId, receipt: $receipt, signature: $signature, itemId: $itemId, storeId: $storeId, country: $country, paymentId: $paymentId, currency: $currency, price: $price, userdata: $userdata}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this value, which is the same string as OPERATION_DEFINITION because
   * the mutation text uses no fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). Nothing in this class derives it from the mutation text,
   * so editing OPERATION_DEFINITION leaves it as it is.
   */
  public static final String OPERATION_ID = "3850123d12443d7b1bd07b1f8ae34271dcc30a611c1be1ebb37643ce3d3b6f16";

  /**
   * One shared instance, returned by name(); its name matches the one declared in the mutation
   * text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreatePurchase";
    }
  };

  private final CreatePurchaseMutation.Variables variables;

  /**
   * Required variables arrive as plain Strings and optional ones wrapped in Input. Every reference
   * argument is null-checked, the Input wrappers included, so an optional variable that should not
   * be sent must be passed as Input.absent() rather than null. The checked values go to Variables
   * unchanged, and they cannot be changed after construction.
   */
  public CreatePurchaseMutation(String projectId, Input<String> orderId, Input<String> receipt, Input<String> signature, String itemId, String storeId, Input<String> country, Input<String> paymentId, Input<String> currency, double price, Input<String> userdata) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(orderId, "orderId == null");
    Utils.checkNotNull(receipt, "receipt == null");
    Utils.checkNotNull(signature, "signature == null");
    Utils.checkNotNull(itemId, "itemId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(country, "country == null");
    Utils.checkNotNull(paymentId, "paymentId == null");
    Utils.checkNotNull(currency, "currency == null");
    Utils.checkNotNull(userdata, "userdata == null");
    variables = new CreatePurchaseMutation.Variables(projectId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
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
  public CreatePurchaseMutation.Data wrapData(CreatePurchaseMutation.Data data) {
    return data;
  }

  @Override
  public CreatePurchaseMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreatePurchaseMutation.Data> responseFieldMapper() {
    // A new mapper is made on each call; it holds only a nested mapper that keeps no state.
    return new CreatePurchaseMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for callers; build() lists the values that must be set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Optional fields start as Input.absent(), so a setter that is never called leaves that variable
   * out of the request. Required String fields start as null and are checked in build().
   */
  public static final class Builder {
    private String projectId;

    private Input<String> orderId = Input.absent();

    private Input<String> receipt = Input.absent();

    private Input<String> signature = Input.absent();

    private String itemId;

    private String storeId;

    private Input<String> country = Input.absent();

    private Input<String> paymentId = Input.absent();

    private Input<String> currency = Input.absent();

    /**
     * A primitive, so a price that was never set stays 0.0 and is not caught by build(), even
     * though the mutation declares it Float!.
     */
    private double price;

    private Input<String> userdata = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder orderId(String orderId) {
      // The argument is wrapped with Input.fromNullable and replaces the absent() default; a later
      // call overwrites an earlier one.
      this.orderId = Input.fromNullable(orderId);
      return this;
    }

    public Builder receipt(String receipt) {
      this.receipt = Input.fromNullable(receipt);
      return this;
    }

    public Builder signature(String signature) {
      this.signature = Input.fromNullable(signature);
      return this;
    }

    public Builder itemId(String itemId) {
      this.itemId = itemId;
      return this;
    }

    public Builder storeId(String storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder country(String country) {
      this.country = Input.fromNullable(country);
      return this;
    }

    public Builder paymentId(String paymentId) {
      this.paymentId = Input.fromNullable(paymentId);
      return this;
    }

    public Builder currency(String currency) {
      this.currency = Input.fromNullable(currency);
      return this;
    }

    public Builder price(double price) {
      this.price = price;
      return this;
    }

    public Builder userdata(String userdata) {
      this.userdata = Input.fromNullable(userdata);
      return this;
    }

    /**
     * Only the three required Strings are checked here, since price is a primitive and the Input
     * fields start as absent() and are only ever replaced by fromNullable results. The constructor
     * repeats the checks, so code that skips the builder is validated too.
     */
    public CreatePurchaseMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(itemId, "itemId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new CreatePurchaseMutation(projectId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
    }
  }

  /**
   * Immutable set of variable values. It answers valueMap() and drives the request marshaller, and
   * the two follow the same name order and the same rule of skipping undefined optionals.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final Input<String> orderId;

    private final Input<String> receipt;

    private final Input<String> signature;

    private final String itemId;

    private final String storeId;

    private final Input<String> country;

    private final Input<String> paymentId;

    private final Input<String> currency;

    private final double price;

    private final Input<String> userdata;

    /**
     * Filled once in the constructor and only handed out read-only. LinkedHashMap keeps insertion
     * order, which follows the variable order of the mutation text; transient keeps the map out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, Input<String> orderId, Input<String> receipt, Input<String> signature, String itemId, String storeId, Input<String> country, Input<String> paymentId, Input<String> currency, double price, Input<String> userdata) {
      this.projectId = projectId;
      this.orderId = orderId;
      this.receipt = receipt;
      this.signature = signature;
      this.itemId = itemId;
      this.storeId = storeId;
      this.country = country;
      this.paymentId = paymentId;
      this.currency = currency;
      this.price = price;
      this.userdata = userdata;
      // Required values are always put, while optional ones are put only when their Input is
      // defined, so an absent variable has no key at all rather than a null entry. Example: with
      // only projectId, itemId, storeId and price 1.99 set, the map holds exactly those four keys
      // in that order.
      this.valueMap.put("projectId", projectId);
      if (orderId.defined) {
        this.valueMap.put("orderId", orderId.value);
      }
      if (receipt.defined) {
        this.valueMap.put("receipt", receipt.value);
      }
      if (signature.defined) {
        this.valueMap.put("signature", signature.value);
      }
      this.valueMap.put("itemId", itemId);
      this.valueMap.put("storeId", storeId);
      if (country.defined) {
        this.valueMap.put("country", country.value);
      }
      if (paymentId.defined) {
        this.valueMap.put("paymentId", paymentId.value);
      }
      if (currency.defined) {
        this.valueMap.put("currency", currency.value);
      }
      // price is autoboxed to a Double and always present; it is 0.0 if the builder never set it.
      this.valueMap.put("price", price);
      if (userdata.defined) {
        this.valueMap.put("userdata", userdata.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public Input<String> orderId() {
      return orderId;
    }

    public Input<String> receipt() {
      return receipt;
    }

    public Input<String> signature() {
      return signature;
    }

    public String itemId() {
      return itemId;
    }

    public String storeId() {
      return storeId;
    }

    public Input<String> country() {
      return country;
    }

    public Input<String> paymentId() {
      return paymentId;
    }

    public Input<String> currency() {
      return currency;
    }

    public double price() {
      return price;
    }

    public Input<String> userdata() {
      return userdata;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the map; the map is never changed after construction, so its entries
      // stay fixed.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Each call returns a new marshaller that reads the final fields when marshal runs. It
      // writes the same keys, in the same order and under the same defined-only rule as the
      // constructor's map, with price written as a double, so the two must be kept in step.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          if (orderId.defined) {
            writer.writeString("orderId", orderId.value);
          }
          if (receipt.defined) {
            writer.writeString("receipt", receipt.value);
          }
          if (signature.defined) {
            writer.writeString("signature", signature.value);
          }
          writer.writeString("itemId", itemId);
          writer.writeString("storeId", storeId);
          if (country.defined) {
            writer.writeString("country", country.value);
          }
          if (paymentId.defined) {
            writer.writeString("paymentId", paymentId.value);
          }
          if (currency.defined) {
            writer.writeString("currency", currency.value);
          }
          writer.writeDouble("price", price);
          if (userdata.defined) {
            writer.writeString("userdata", userdata.value);
          }
        }
      };
    }
  }

  /**
   * Root of the parsed reply. It holds the single createPurchase field, which the constructor does
   * not null-check. toString and hashCode are computed once and cached in volatile fields; because
   * the data is final, a race only repeats the same work.
   */
  public static class Data implements Operation.Data {
    /**
     * One top-level field together with the arguments it was requested with: input maps each of
     * the eleven keys to the variable of the same name, matching the input object in
     * OPERATION_DEFINITION. The true marks the field optional for the reader and writer, and no
     * conditions apply to it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPurchase", "createPurchase", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(11)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("orderId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "orderId")
          .build())
          .put("receipt", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "receipt")
          .build())
          .put("signature", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "signature")
          .build())
          .put("itemId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "itemId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("country", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "country")
          .build())
          .put("paymentId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "paymentId")
          .build())
          .put("currency", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "currency")
          .build())
          .put("price", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "price")
          .build())
          .put("userdata", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userdata")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreatePurchase createPurchase;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(CreatePurchase createPurchase) {
      this.createPurchase = createPurchase;
    }

    public CreatePurchase createPurchase() {
      return this.createPurchase;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than having marshaller() called on it.
          writer.writeObject($responseFields[0], createPurchase != null ? createPurchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createPurchase=" + createPurchase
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
        // Equal when both children are null or the children are equal; the cached fields play no
        // part.
        return ((this.createPurchase == null) ? (that.createPurchase == null) : this.createPurchase.equals(that.createPurchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // h starts at 1 and is multiplied by 1000003 before the child's hash is XORed in, so a
        // null child gives 1000003, and otherwise the result is 1000003 XOR the child's hash. The
        // hash is stored before the volatile flag is set, so any thread that sees the flag true
        // also sees the stored value.
        int h = 1;
        h *= 1000003;
        h ^= (createPurchase == null) ? 0 : createPurchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused across map calls, which works because CreatePurchase.Mapper keeps no state.
       */
      final CreatePurchase.Mapper createPurchaseFieldMapper = new CreatePurchase.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is mapped through the callback into the shared child mapper. Whatever
        // readObject returns, null included, is stored as the Data child.
        final CreatePurchase createPurchase = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePurchase>() {
          @Override
          public CreatePurchase read(ResponseReader reader) {
            return createPurchaseFieldMapper.map(reader);
          }
        });
        return new Data(createPurchase);
      }
    }
  }

  /**
   * The object selected under createPurchase. The mutation asks only for its __typename, so that
   * is its only value.
   */
  public static class CreatePurchase {
    /**
     * A single String field; the false marks __typename as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreatePurchase(String __typename) {
      // Unlike Data, this constructor rejects null, so a reply that lacks __typename fails during
      // mapping.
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
        $toString = "CreatePurchase{"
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
      if (o instanceof CreatePurchase) {
        CreatePurchase that = (CreatePurchase) o;
        // __typename cannot be null after construction, so equals calls it with no null check.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as Data.hashCode: 1 times 1000003, then XOR with the type name's hash,
        // cached behind the flag.
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePurchase> {
      @Override
      public CreatePurchase map(ResponseReader reader) {
        // The value read goes straight to the constructor, whose null check is the only
        // validation.
        final String __typename = reader.readString($responseFields[0]);
        return new CreatePurchase(__typename);
      }
    }
  }
}
