/*
 * Packages the UseCoupon GraphQL mutation for the Apollo client: the operation text, four
 * variables and the mapping of the reply. number, projectId and storeId are required plain
 * strings, while userData is wrapped in Input so it can be omitted, sent as null or sent with a
 * value. The Builder defaults userData to absent and checks the three required values before
 * calling the constructor, which checks all four again. Variables exposes the values both as a map
 * and through its marshaller, with userData included in each only when defined. The reply passes
 * through Data.Mapper into UseCoupon, which carries only __typename.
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

public final class UseCouponMutation implements Mutation<UseCouponMutation.Data, UseCouponMutation.Data, UseCouponMutation.Variables> {
  /**
   * number, projectId and storeId are declared String! and are required in Java; userData has no
   * "!", so it is optional and typed Input<String>.
   */
  public static final String OPERATION_DEFINITION = "mutation UseCoupon($number: String!, $projectId: String!, $storeId: String!, $userData: String) {\n"
      + "  useCoupon(input: {number: $number, projectId: $projectId, storeId: $storeId, userData: $userData}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId() for every instance, whatever its variables.
   */
  public static final String OPERATION_ID = "01a9243ea1c266b85eb83ba6bf7dd80f86a75debd320be884dfc43eade81077c";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UseCoupon";
    }
  };

  private final UseCouponMutation.Variables variables;

  /**
   * The null check on userData applies to the Input wrapper; pass Input.absent() to leave the
   * value out, because a null wrapper is rejected.
   */
  public UseCouponMutation(String number, String projectId, String storeId, Input<String> userData) {
    Utils.checkNotNull(number, "number == null");
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(userData, "userData == null");
    variables = new UseCouponMutation.Variables(number, projectId, storeId, userData);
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
  public UseCouponMutation.Data wrapData(UseCouponMutation.Data data) {
    return data;
  }

  @Override
  public UseCouponMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UseCouponMutation.Data> responseFieldMapper() {
    return new UseCouponMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String number;

    private String projectId;

    private String storeId;

    /**
     * Defaults to absent, so skipping userData(...) means no userData key is sent at all.
     */
    private Input<String> userData = Input.absent();

    Builder() {
    }

    public Builder number(String number) {
      this.number = number;
      return this;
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
     * Input.fromNullable marks even a null argument as defined, so userData(null) sends an
     * explicit null instead of omitting the variable.
     */
    public Builder userData(String userData) {
      this.userData = Input.fromNullable(userData);
      return this;
    }

    /**
     * userData needs no check because it is either the absent default or wrapped by the setter,
     * never null.
     */
    public UseCouponMutation build() {
      Utils.checkNotNull(number, "number == null");
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new UseCouponMutation(number, projectId, storeId, userData);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String number;

    private final String projectId;

    private final String storeId;

    private final Input<String> userData;

    /**
     * Ordered and transient: it lists number, projectId and storeId, then userData when defined,
     * and Java serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String number, String projectId, String storeId, Input<String> userData) {
      this.number = number;
      this.projectId = projectId;
      this.storeId = storeId;
      this.userData = userData;
      this.valueMap.put("number", number);
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("storeId", storeId);
      // For example, builder().number("n").projectId("p").storeId("s").build() yields a three-key
      // map, while adding userData(null) yields a fourth key, userData, mapped to null.
      if (userData.defined) {
        this.valueMap.put("userData", userData.value);
      }
    }

    public String number() {
      return number;
    }

    public String projectId() {
      return projectId;
    }

    public String storeId() {
      return storeId;
    }

    public Input<String> userData() {
      return userData;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add userData or drop a required key after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the required strings under the same names as the $number, $projectId and
          // $storeId declarations in the operation text.
          writer.writeString("number", number);
          writer.writeString("projectId", projectId);
          writer.writeString("storeId", storeId);
          // Applies the same defined test as the constructor, so the written request and
          // valueMap() always agree on whether userData is present.
          if (userData.defined) {
            writer.writeString("userData", userData.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The input argument binds each of the four properties to the variable of the same name and
     * always lists userData, even when that variable is omitted. The true flag lets the useCoupon
     * object be null in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("useCoupon", "useCoupon", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(4)
          .put("number", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "number")
          .build())
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
          .put("userData", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userData")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply has no useCoupon object; the marshaller, equals and hashCode all check
     * before using it.
     */
    final UseCoupon useCoupon;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(UseCoupon useCoupon) {
      this.useCoupon = useCoupon;
    }

    public UseCoupon useCoupon() {
      return this.useCoupon;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the field when there is no child object to marshal.
          writer.writeObject($responseFields[0], useCoupon != null ? useCoupon.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Computed on first call and reused; useCoupon is final, so concurrent first calls produce
      // the same text.
      if ($toString == null) {
        $toString = "Data{"
          + "useCoupon=" + useCoupon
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
        return ((this.useCoupon == null) ? (that.useCoupon == null) : this.useCoupon.equals(that.useCoupon));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies 1 by 1000003 and xors in the child's hash, giving 1000003 when useCoupon is
      // null. The value is written before the volatile flag, so a reader that sees the flag also
      // sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (useCoupon == null) ? 0 : useCoupon.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UseCoupon.Mapper useCouponFieldMapper = new UseCoupon.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper runs only for an object value; a null field yields a Data whose
        // useCoupon is null.
        final UseCoupon useCoupon = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UseCoupon>() {
          @Override
          public UseCoupon read(ResponseReader reader) {
            return useCouponFieldMapper.map(reader);
          }
        });
        return new Data(useCoupon);
      }
    }
  }

  public static class UseCoupon {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UseCoupon(String __typename) {
      // Rejects null, so a reply without __typename fails while mapping, consistent with the field
      // being marked not optional in $responseFields.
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
        $toString = "UseCoupon{"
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
      if (o instanceof UseCoupon) {
        UseCoupon that = (UseCoupon) o;
        // The constructor guarantees a non-null __typename, so it is compared directly with no
        // null guard.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UseCoupon> {
      @Override
      public UseCoupon map(ResponseReader reader) {
        // Reads the single selected field; the constructor's null check turns a missing value into
        // a mapping failure.
        final String __typename = reader.readString($responseFields[0]);
        return new UseCoupon(__typename);
      }
    }
  }
}
