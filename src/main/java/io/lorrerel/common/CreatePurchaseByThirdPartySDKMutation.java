/*
 * Describes one GraphQL mutation for the Apollo client: it holds the request text, the variables
 * sent with it and the mappers that turn the reply into typed objects. A caller builds an instance
 * through Builder or the constructor, which pack the eight arguments into Variables; the client
 * then reads queryDocument or operationId together with variables() to send the request. On reply,
 * responseFieldMapper hands a Data.Mapper to the reader, which descends through
 * CreatePurchaseByThirdPartySDK.Mapper to Purchase.Mapper and yields a tree of immutable value
 * objects. Each of those objects can also write itself back through its marshaller, using the same
 * static $responseFields table its mapper reads from.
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

import io.lorrerel.common.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatePurchaseByThirdPartySDKMutation implements Mutation<CreatePurchaseByThirdPartySDKMutation.Data, CreatePurchaseByThirdPartySDKMutation.Data, CreatePurchaseByThirdPartySDKMutation.Variables> {
  /**
   * Full GraphQL text of the mutation. The six String!/Float! variables are required and paymentId
   * and uniqueId are optional, which matches the split between plain and Input-typed arguments
   * below. The selection asks only for __typename and the purchase id, so those are all the
   * response classes can hold.
   */
  public static final String OPERATION_DEFINITION = "mutation CreatePurchaseByThirdPartySDK($projectId: String!, $productId: String!, $storeId: String!, $currency: String!, $price: Float!, $transactionId: String!, $paymentId: String, $uniqueId: String) {\n"
      + "  createPurchaseByThirdPartySDK(input: {projectId: $projectId, productId: $productId, storeId: $storeId, currency: $currency, price: $price, transactionId: $transactionId, paymentId: $paymentId, uniqueId: $uniqueId}) {\n"
      + "    __typename\n"
      + "    purchase {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Returned unchanged by operationId(), for clients that identify the operation by this id
   * instead of sending its text.
   */
  public static final String OPERATION_ID = "55e7117ef20a6747a5589cc04dbaf237c8f229c2115f64156616f44c5a75cf08";

  /**
   * Same text as OPERATION_DEFINITION; this is the copy queryDocument() returns, so an edit to the
   * mutation has to be made here for it to reach the request.
   */
  public static final String QUERY_DOCUMENT = "mutation CreatePurchaseByThirdPartySDK($projectId: String!, $productId: String!, $storeId: String!, $currency: String!, $price: Float!, $transactionId: String!, $paymentId: String, $uniqueId: String) {\n"
      + "  createPurchaseByThirdPartySDK(input: {projectId: $projectId, productId: $productId, storeId: $storeId, currency: $currency, price: $price, transactionId: $transactionId, paymentId: $paymentId, uniqueId: $uniqueId}) {\n"
      + "    __typename\n"
      + "    purchase {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Single shared name object returned by name(); its string matches the operation name written in
   * the document text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreatePurchaseByThirdPartySDK";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every call to variables() returns the
   * same object.
   */
  private final CreatePurchaseByThirdPartySDKMutation.Variables variables;

  /**
   * Takes required values as plain types and the two optional ones as Input, so a caller can tell
   * "not sent" (Input.absent()) apart from "sent as null". price is a primitive double and needs
   * no null check; the seven reference arguments are each checked, and a null one throws before
   * Variables is built.
   */
  public CreatePurchaseByThirdPartySDKMutation(@NotNull String projectId, @NotNull String productId,
      @NotNull String storeId, @NotNull String currency, double price, @NotNull String transactionId,
      @NotNull Input<String> paymentId, @NotNull Input<String> uniqueId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(productId, "productId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(currency, "currency == null");
    Utils.checkNotNull(transactionId, "transactionId == null");
    Utils.checkNotNull(paymentId, "paymentId == null");
    Utils.checkNotNull(uniqueId, "uniqueId == null");
    variables = new CreatePurchaseByThirdPartySDKMutation.Variables(projectId, productId, storeId, currency, price, transactionId, paymentId, uniqueId);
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
  public CreatePurchaseByThirdPartySDKMutation.Data wrapData(CreatePurchaseByThirdPartySDKMutation.Data data) {
    // Data and the wrapped type are the same class here, so the parsed reply is passed through as
    // is.
    return data;
  }

  @Override
  public CreatePurchaseByThirdPartySDKMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreatePurchaseByThirdPartySDKMutation.Data> responseFieldMapper() {
    // A fresh mapper is made per call; it keeps the nested mappers as fields, which the reader
    // uses while parsing one reply.
    return new CreatePurchaseByThirdPartySDKMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects arguments in any order and checks the required ones only in build(). The optional
   * Inputs start absent, so a builder that never touches them sends neither variable.
   */
  public static final class Builder {
    private @NotNull String projectId;

    private @NotNull String productId;

    private @NotNull String storeId;

    private @NotNull String currency;

    /**
     * Not checked by build(); if price() is never called the mutation is sent with 0.0.
     */
    private double price;

    private @NotNull String transactionId;

    private @NotNull Input<String> paymentId = Input.absent();

    private @NotNull Input<String> uniqueId = Input.absent();

    Builder() {
    }

    public Builder projectId(@NotNull String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder productId(@NotNull String productId) {
      this.productId = productId;
      return this;
    }

    public Builder storeId(@NotNull String storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder currency(@NotNull String currency) {
      this.currency = currency;
      return this;
    }

    public Builder price(double price) {
      this.price = price;
      return this;
    }

    public Builder transactionId(@NotNull String transactionId) {
      this.transactionId = transactionId;
      return this;
    }

    public Builder paymentId(@Nullable String paymentId) {
      // Input.fromNullable marks the value as defined even when it is null, so passing null here
      // sends an explicit null rather than leaving the variable out;
      // paymentIdInput(Input.absent()) leaves it out.
      this.paymentId = Input.fromNullable(paymentId);
      return this;
    }

    public Builder uniqueId(@Nullable String uniqueId) {
      // Same rule as paymentId: null becomes a defined null input, not an absent one.
      this.uniqueId = Input.fromNullable(uniqueId);
      return this;
    }

    /**
     * Sets {@link Input} for paymentId which can be {@code null}.
     */
    public Builder paymentIdInput(@NotNull Input<String> paymentId) {
      // The Input itself may not be null, though it may carry a null value; a null Input throws
      // here rather than at build().
      this.paymentId = Utils.checkNotNull(paymentId, "paymentId == null");
      return this;
    }

    /**
     * Sets {@link Input} for uniqueId which can be {@code null}.
     */
    public Builder uniqueIdInput(@NotNull Input<String> uniqueId) {
      this.uniqueId = Utils.checkNotNull(uniqueId, "uniqueId == null");
      return this;
    }

    public CreatePurchaseByThirdPartySDKMutation build() {
      // Checks the five required strings so a missing one fails with its own message. The
      // constructor repeats these checks and also checks the two Inputs, which here always hold at
      // least absent().
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(productId, "productId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      Utils.checkNotNull(currency, "currency == null");
      Utils.checkNotNull(transactionId, "transactionId == null");
      return new CreatePurchaseByThirdPartySDKMutation(projectId, productId, storeId, currency, price, transactionId, paymentId, uniqueId);
    }
  }

  @SuppressWarnings("NullableProblems")
  public static class Data implements Operation.Data {
    /**
     * One entry describing the top-level field. Its arguments map each input key to a Variable
     * reference by name, which the client resolves against Variables.valueMap, and true marks the
     * field as allowed to be null. Mapper and marshaller both index this array at 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createPurchaseByThirdPartySDK", "createPurchaseByThirdPartySDK", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(8)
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
                .put("currency", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "currency")
                        .build())
                .put("price", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "price")
                        .build())
                .put("transactionId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "transactionId")
                        .build())
                .put("paymentId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "paymentId")
                        .build())
                .put("uniqueId", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "uniqueId")
                        .build())
                .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply holds null for the field, which $responseFields permits.
     */
    final @Nullable CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK createPurchaseByThirdPartySDK;

    /**
     * Lazily filled caches for toString and hashCode; volatile makes a filled value visible to
     * other threads, and because the data fields are final a race only recomputes the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK createPurchaseByThirdPartySDK) {
      this.createPurchaseByThirdPartySDK = createPurchaseByThirdPartySDK;
    }

    public @Nullable CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK createPurchaseByThirdPartySDK() {
      return this.createPurchaseByThirdPartySDK;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], createPurchaseByThirdPartySDK != null ? createPurchaseByThirdPartySDK.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused; the nested object's own toString supplies the inner text.
      if ($toString == null) {
        $toString = "Data{"
          + "createPurchaseByThirdPartySDK=" + createPurchaseByThirdPartySDK
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePurchaseByThirdPartySDKMutation.Data) {
        CreatePurchaseByThirdPartySDKMutation.Data that = (CreatePurchaseByThirdPartySDKMutation.Data) o;
        // Two Data are equal when both children are null or the children are equal.
        return ((this.createPurchaseByThirdPartySDK == null) ? (that.createPurchaseByThirdPartySDK == null) : this.createPurchaseByThirdPartySDK.equals(that.createPurchaseByThirdPartySDK));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003 and XORs in the child hash, 0 for null; a Data with no
      // child thus hashes to 1000003. The flag is set after the value, so a reader that sees it
      // set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createPurchaseByThirdPartySDK == null) ? 0 : createPurchaseByThirdPartySDK.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePurchaseByThirdPartySDKMutation.Data> {
      final CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK.Mapper createPurchaseByThirdPartySDKFieldMapper = new CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK.Mapper();

      @Override
      public CreatePurchaseByThirdPartySDKMutation.Data map(ResponseReader reader) {
        // Reads the nested object through the kept field mapper; the result may be null since the
        // field is optional.
        final CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK createPurchaseByThirdPartySDK = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK>() {
          @Override
          public CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK read(ResponseReader reader) {
            return createPurchaseByThirdPartySDKFieldMapper.map(reader);
          }
        });
        return new CreatePurchaseByThirdPartySDKMutation.Data(createPurchaseByThirdPartySDK);
      }
    }
  }

  @SuppressWarnings("NullableProblems")
  public static class CreatePurchaseByThirdPartySDK {
    /**
     * Index 0 is the non-null __typename and index 1 the nullable purchase object; mapper and
     * marshaller rely on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("purchase", "purchase", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable CreatePurchaseByThirdPartySDKMutation.Purchase purchase;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreatePurchaseByThirdPartySDK(@NotNull String __typename, @Nullable CreatePurchaseByThirdPartySDKMutation.Purchase purchase) {
      // __typename is required, so a reply missing it throws here during mapping.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.purchase = purchase;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable CreatePurchaseByThirdPartySDKMutation.Purchase purchase() {
      return this.purchase;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same order as $responseFields, and a null purchase is
          // written as a null object.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], purchase != null ? purchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatePurchaseByThirdPartySDK{"
          + "__typename=" + __typename + ", "
          + "purchase=" + purchase
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK) {
        CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK that = (CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK) o;
        // Compares __typename directly, which the constructor guarantees non-null, and purchase
        // null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.purchase == null) ? (that.purchase == null) : this.purchase.equals(that.purchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // One multiply-and-XOR round per field, in field order; with a null purchase the last step
      // XORs in 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (purchase == null) ? 0 : purchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK> {
      final CreatePurchaseByThirdPartySDKMutation.Purchase.Mapper purchaseFieldMapper = new CreatePurchaseByThirdPartySDKMutation.Purchase.Mapper();

      @Override
      public CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK map(ResponseReader reader) {
        // Reads __typename before purchase; a null value here makes the constructor below throw.
        final String __typename = reader.readString($responseFields[0]);
        final CreatePurchaseByThirdPartySDKMutation.Purchase purchase = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CreatePurchaseByThirdPartySDKMutation.Purchase>() {
          @Override
          public CreatePurchaseByThirdPartySDKMutation.Purchase read(ResponseReader reader) {
            return purchaseFieldMapper.map(reader);
          }
        });
        return new CreatePurchaseByThirdPartySDKMutation.CreatePurchaseByThirdPartySDK(__typename, purchase);
      }
    }
  }

  @SuppressWarnings("NullableProblems")
  public static class Purchase {
    /**
     * id is read through the adapter for CustomType.ID rather than as a plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Purchase(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both fields are required, so a purchase object without an id fails to map instead of
      // carrying null.
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * identifier
     */
    public @NotNull String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because the array holds the general ResponseField type; index 1 was
          // built by forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Purchase{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatePurchaseByThirdPartySDKMutation.Purchase) {
        CreatePurchaseByThirdPartySDKMutation.Purchase that = (CreatePurchaseByThirdPartySDKMutation.Purchase) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreatePurchaseByThirdPartySDKMutation.Purchase> {
      @Override
      public CreatePurchaseByThirdPartySDKMutation.Purchase map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Casts the adapter's result to String, so the ID adapter in use must produce a String or
        // this throws ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CreatePurchaseByThirdPartySDKMutation.Purchase(__typename, id);
      }
    }
  }

  @SuppressWarnings("NullableProblems")
  public static final class Variables extends Operation.Variables {
    private final @NotNull String projectId;

    private final @NotNull String productId;

    private final @NotNull String storeId;

    private final @NotNull String currency;

    private final double price;

    private final @NotNull String transactionId;

    private final @NotNull Input<String> paymentId;

    private final @NotNull Input<String> uniqueId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists variables in the order they are put
     * below; transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String projectId, @NotNull String productId, @NotNull String storeId,
        @NotNull String currency, double price, @NotNull String transactionId,
        @NotNull Input<String> paymentId, @NotNull Input<String> uniqueId) {
      this.projectId = projectId;
      this.productId = productId;
      this.storeId = storeId;
      this.currency = currency;
      this.price = price;
      this.transactionId = transactionId;
      this.paymentId = paymentId;
      this.uniqueId = uniqueId;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("productId", productId);
      this.valueMap.put("storeId", storeId);
      this.valueMap.put("currency", currency);
      // price is boxed to a Double in the map.
      this.valueMap.put("price", price);
      this.valueMap.put("transactionId", transactionId);
      // An absent Input adds no key at all; a defined one adds its value even when that value is
      // null.
      if (paymentId.defined) {
        this.valueMap.put("paymentId", paymentId.value);
      }
      if (uniqueId.defined) {
        this.valueMap.put("uniqueId", uniqueId.value);
      }
    }

    public @NotNull String projectId() {
      return projectId;
    }

    public @NotNull String productId() {
      return productId;
    }

    public @NotNull String storeId() {
      return storeId;
    }

    public @NotNull String currency() {
      return currency;
    }

    public double price() {
      return price;
    }

    public @NotNull String transactionId() {
      return transactionId;
    }

    public @NotNull Input<String> paymentId() {
      return paymentId;
    }

    public @NotNull Input<String> uniqueId() {
      return uniqueId;
    }

    @Override public Map<String, Object> valueMap() {
      // Read-only view over the internal map, so callers cannot add or remove variables through
      // it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("projectId", projectId);
          writer.writeString("productId", productId);
          writer.writeString("storeId", storeId);
          writer.writeString("currency", currency);
          // Written as a number via writeDouble, matching the Float! type in the document.
          writer.writeDouble("price", price);
          writer.writeString("transactionId", transactionId);
          // Same rule as the constructor: absent optionals are not written at all, while a defined
          // null is written as null.
          if (paymentId.defined) {
            writer.writeString("paymentId", paymentId.value);
          }
          if (uniqueId.defined) {
            writer.writeString("uniqueId", uniqueId.value);
          }
        }
      };
    }
  }
}
