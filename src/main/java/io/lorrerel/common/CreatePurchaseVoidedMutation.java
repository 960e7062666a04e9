/*
 * Describes the GraphQL mutation CreatePurchaseVoided for the Apollo client. Its shape matches a
 * purchase mutation, with one more required variable, voidedId, sent ahead of the other purchase
 * details. Values flow from Builder through build() into the constructor, which null-checks them
 * and stores them in an immutable Variables object. Variables provides an ordered map and a
 * request marshaller, both leaving out optional variables that were never set. The reply is parsed
 * by Data.Mapper, which passes the nested createPurchaseVoided object to
 * CreatePurchaseVoided.Mapper; only its __typename comes back.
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

public final class CreatePurchaseVoidedMutation implements Mutation<CreatePurchaseVoidedMutation.Data, CreatePurchaseVoidedMutation.Data, CreatePurchaseVoidedMutation.Variables> {
  /**
   * projectId, voidedId, itemId, storeId and price are declared non-null (!), and the remaining
   * seven may be omitted. All twelve variables go into one input object, and only __typename is
   * selected, so success returns nothing but that type name. A new variable needs matching entries
   * in Builder, Variables, the marshaller and Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation CreatePurchaseVoided($projectId: String!, $voidedId: String!, $orderId: String, $receipt: String, $signature: String, $itemId: String!, $storeId: String!, $country: String, $paymentId: String, $currency: String, $price: Float!, $userdata: String) {\n"
      + "  createPurchaseVoided(input: {projectId: $projectId, voidedId: $voidedId, orderId: $orderId, receipt: $receipt, signature: $signature, itemId: $itemId, storeId: $storeId, country: $country, paymentId: $paymentId, currency: $currency, price: $price, userdata: $userdata}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this, the same text as OPERATION_DEFINITION, because the mutation uses
   * no fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). Nothing here derives it from the mutation text, so
   * changing OPERATION_DEFINITION does not change it.
   */
  public static final String OPERATION_ID = "85c74547effa4665a95bc27f6ac44400140ac931148db95148c8fe136c56c067";

  /**
   * A single shared instance returned by name(); the name matches the one in the mutation text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreatePurchaseVoided";
    }
  };

  private final CreatePurchaseVoidedMutation.Variables variables;

  /**
   * Every reference argument is null-checked, the Input wrappers included. An optional variable
   * that should not be sent must therefore come in as Input.absent(), not null. price is a
   * primitive and has no check. The validated values are passed to Variables unchanged, and they
   * cannot change after that.
   */
  public CreatePurchaseVoidedMutation(String projectId, String voidedId, Input<String> orderId, Input<String> receipt, Input<String> signature, String itemId, String storeId, Input<String> country, Input<String> paymentId, Input<String> currency, double price, Input<String> userdata) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(voidedId, "voidedId == null");
    Utils.checkNotNull(orderId, "orderId == null");
    Utils.checkNotNull(receipt, "receipt == null");
    Utils.checkNotNull(signature, "signature == null");
    Utils.checkNotNull(itemId, "itemId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(country, "country == null");
    Utils.checkNotNull(paymentId, "paymentId == null");
    Utils.checkNotNull(currency, "currency == null");
    Utils.checkNotNull(userdata, "userdata == null");
    variables = new CreatePurchaseVoidedMutation.Variables(projectId, voidedId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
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
  public CreatePurchaseVoidedMutation.Data wrapData(CreatePurchaseVoidedMutation.Data data) {
    return data;
  }

  @Override
  public CreatePurchaseVoidedMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreatePurchaseVoidedMutation.Data> responseFieldMapper() {
    // A new mapper on every call; its only state is a nested mapper that holds no fields.
    return new CreatePurchaseVoidedMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for callers; build() checks which values must have been set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Required String fields start as null and are checked in build(). Optional fields start as
   * Input.absent(), so any optional setter that is never called keeps that variable out of the
   * request.
   */
  public static final class Builder {
    private String projectId;

    private String voidedId;

    private Input<String> orderId = Input.absent();

    private Input<String> receipt = Input.absent();

    private Input<String> signature = Input.absent();

    private String itemId;

    private String storeId;

    private Input<String> country = Input.absent();

    private Input<String> paymentId = Input.absent();

    private Input<String> currency = Input.absent();

    /**
     * A primitive, so a price never set stays 0.0 and build() does not notice, even though the
     * mutation declares price Float!.
     */
    private double price;

    private Input<String> userdata = Input.absent();

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder voidedId(String voidedId) {
      this.voidedId = voidedId;
      return this;
    }

    public Builder orderId(String orderId) {
      // Wraps the argument with Input.fromNullable in place of the absent() default; calling again
      // overwrites the previous value.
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
     * Checks the four required Strings, voidedId among them. price cannot be null, and the Input
     * fields begin as absent() and are only replaced by fromNullable results. The constructor
     * checks again, so direct construction is covered too.
     */
    public CreatePurchaseVoidedMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(voidedId, "voidedId == null");
      Utils.checkNotNull(itemId, "itemId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new CreatePurchaseVoidedMutation(projectId, voidedId, orderId, receipt, signature, itemId, storeId, country, paymentId, currency, price, userdata);
    }
  }

  /**
   * Immutable holder of the variable values. It backs both valueMap() and the request marshaller,
   * and the two list names in the same order and skip the same undefined optionals.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String voidedId;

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
     * Written only during construction and exposed read-only. LinkedHashMap keeps insertion order,
     * which follows the declaration order in the mutation text; transient leaves it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String voidedId, Input<String> orderId, Input<String> receipt, Input<String> signature, String itemId, String storeId, Input<String> country, Input<String> paymentId, Input<String> currency, double price, Input<String> userdata) {
      this.projectId = projectId;
      this.voidedId = voidedId;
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
      // Required values, voidedId included, are always put. Optional values are put only when
      // their Input is defined, so an absent variable leaves no key instead of a null one.
      // Example: with projectId, voidedId, itemId, storeId and price 2.5 set and nothing else, the
      // map has exactly those five keys in that order.
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("voidedId", voidedId);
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
      // price is autoboxed to a Double and is always in the map, as 0.0 if the builder never set
      // it.
      this.valueMap.put("price", price);
      if (userdata.defined) {
        this.valueMap.put("userdata", userdata.value);
      }
    }

    public String projectId() {
      return projectId;
    }

    public String voidedId() {
      return voidedId;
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
      // Read-only view of the map, which stays the same after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Returns a new marshaller on each call; it reads the final fields when marshal runs. The
      // keys, their order and the defined-only rule match the constructor's map exactly, with
      // voidedId second and price written as a double, so any change must be made in both places.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeString("voidedId", voidedId);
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
   * Root of the parsed reply, holding one createPurchaseVoided child that may be null because the
   * constructor does not check it. toString and hashCode are computed lazily and cached in
   * volatile fields; the data is final, so a race only recomputes the same result.
   */
  public static class Data implements Operation.Data {
    /**
     * The single top-level field and its arguments: input maps each of the twelve keys, voidedId
     * included, to the variable of the same name, mirroring the input object of
     * OPERATION_DEFINITION. The true marks the field optional for readers and writers, and no
     * conditions apply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPurchaseVoided", "createPurchaseVoided", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(12)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("voidedId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "voidedId")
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

    final CreatePurchaseVoided createPurchaseVoided;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(CreatePurchaseVoided createPurchaseVoided) {
      this.createPurchaseVoided = createPurchaseVoided;
    }

    public CreatePurchaseVoided createPurchaseVoided() {
      return this.createPurchaseVoided;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object, so marshaller() is never called on null.
          writer.writeObject($responseFields[0], createPurchaseVoided != null ? createPurchaseVoided.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createPurchaseVoided=" + createPurchaseVoided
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
        // Two instances are equal when both children are null or the children are equal; the cache
        // fields are ignored.
        return ((this.createPurchaseVoided == null) ? (that.createPurchaseVoided == null) : this.createPurchaseVoided.equals(that.createPurchaseVoided));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash is 1 times 1000003, XORed with the child's hash or with 0 for a null child, so
        // a null child yields 1000003. The value is stored before the volatile flag is set, so
        // seeing the flag true guarantees the stored hash is visible.
        int h = 1;
        h *= 1000003;
        h ^= (createPurchaseVoided == null) ? 0 : createPurchaseVoided.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Shared by every map call; the child mapper has no fields.
       */
      final CreatePurchaseVoided.Mapper createPurchaseVoidedFieldMapper = new CreatePurchaseVoided.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback sends the nested object through the shared child mapper. readObject's
        // result, null included, becomes the Data child without further checks.
        final CreatePurchaseVoided createPurchaseVoided = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePurchaseVoided>() {
          @Override
          public CreatePurchaseVoided read(ResponseReader reader) {
            return createPurchaseVoidedFieldMapper.map(reader);
          }
        });
        return new Data(createPurchaseVoided);
      }
    }
  }

  /**
   * The object returned under createPurchaseVoided; only its __typename is requested, so that is
   * all it holds.
   */
  public static class CreatePurchaseVoided {
    /**
     * One String field, marked not optional by the false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreatePurchaseVoided(String __typename) {
      // A null type name is rejected here, unlike the Data child, so a reply without __typename
      // fails during mapping.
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
        $toString = "CreatePurchaseVoided{"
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
      if (o instanceof CreatePurchaseVoided) {
        CreatePurchaseVoided that = (CreatePurchaseVoided) o;
        // The constructor guarantees a non-null __typename, so equals compares it directly.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as Data.hashCode: 1 times 1000003, then XOR with the type name's hash,
        // cached once the flag is set.
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePurchaseVoided> {
      @Override
      public CreatePurchaseVoided map(ResponseReader reader) {
        // The value read is handed straight to the constructor, whose null check is the only
        // validation here.
        final String __typename = reader.readString($responseFields[0]);
        return new CreatePurchaseVoided(__typename);
      }
    }
  }
}
