/*
 * Packages the signOut GraphQL mutation for the Apollo client: the operation text, three variables
 * and the mapping of the reply. memberId and storeId are required plain values, while projectId is
 * wrapped in Input so it can be left out of the request entirely. The Builder starts projectId as
 * absent and checks only the two required values. Variables records each value in a map and writes
 * it through its marshaller, skipping projectId unless it is defined. The reply flows through
 * Data.Mapper into SignOut, which carries only __typename.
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

public final class SignOutMutation implements Mutation<SignOutMutation.Data, SignOutMutation.Data, SignOutMutation.Variables> {
  /**
   * projectId has no "!", so it may be omitted or null, while memberId is the ID! scalar and
   * storeId a required String; the Java types follow this split.
   */
  public static final String OPERATION_DEFINITION = "mutation signOut($projectId: String, $memberId: ID!, $storeId: String!) {\n"
      + "  signOut(input: {projectId: $projectId, memberId: $memberId, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId() for every instance.
   */
  public static final String OPERATION_ID = "847f417dbb78d857f3525577bc99277bc3ef049f23f0dfc60d58c3afad8e41ee";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "signOut";
    }
  };

  private final SignOutMutation.Variables variables;

  /**
   * The null check on projectId applies to the Input wrapper, not its value: Input.absent()
   * passes, and so does a defined Input holding null.
   */
  public SignOutMutation(Input<String> projectId, String memberId, String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new SignOutMutation.Variables(projectId, memberId, storeId);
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
  public SignOutMutation.Data wrapData(SignOutMutation.Data data) {
    return data;
  }

  @Override
  public SignOutMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SignOutMutation.Data> responseFieldMapper() {
    return new SignOutMutation.Data.Mapper();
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
     * Defaults to absent, so a caller who never calls projectId(...) sends no projectId key at
     * all.
     */
    private Input<String> projectId = Input.absent();

    private String memberId;

    private String storeId;

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so projectId(null) sends
     * an explicit null rather than leaving the variable out.
     */
    public Builder projectId(String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder memberId(String memberId) {
      this.memberId = memberId;
      return this;
    }

    public Builder storeId(String storeId) {
      this.storeId = storeId;
      return this;
    }

    /**
     * projectId is not checked here because it is never null: it is either the absent default or a
     * value wrapped by the setter.
     */
    public SignOutMutation build() {
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new SignOutMutation(projectId, memberId, storeId);
    }
  }

  /**
   * Keeps typed fields for the getters and marshaller plus an ordered, transient map for map-based
   * callers; the map holds only the variables that will be sent.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> projectId;

    private final String memberId;

    private final String storeId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> projectId, String memberId, String storeId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.storeId = storeId;
      // Adds the key only for a defined Input. For example,
      // builder().memberId("m").storeId("s").build() gives a map of just memberId and storeId,
      // while calling projectId(null) as well adds projectId mapped to null.
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("storeId", storeId);
    }

    public Input<String> projectId() {
      return projectId;
    }

    public String memberId() {
      return memberId;
    }

    public String storeId() {
      return storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the same map, so callers cannot add or drop variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Follows the same defined check as the map, so the map and the written request always
          // agree on whether projectId is present.
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          // memberId goes through writeCustom with CustomType.ID rather than writeString, matching
          // its ID! declaration in the operation text.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map always refers to all three variables, projectId included, even when that
     * variable is left out of the request. The true flag lets the signOut object be null in the
     * reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("signOut", "signOut", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("memberId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "memberId")
          .build())
          .put("storeId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "storeId")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply has no signOut object; the marshaller, equals and hashCode each check
     * for this.
     */
    final SignOut signOut;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(SignOut signOut) {
      this.signOut = signOut;
    }

    public SignOut signOut() {
      return this.signOut;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null in place of a child marshaller when signOut is missing, so the field is
          // written as null.
          writer.writeObject($responseFields[0], signOut != null ? signOut.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "signOut=" + signOut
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
        return ((this.signOut == null) ? (that.signOut == null) : this.signOut.equals(that.signOut));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies 1 by 1000003 and xors in signOut's hash, giving 1000003 when signOut is null.
      // The volatile flag is set after the value, so a reader that sees it set also reads the
      // stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (signOut == null) ? 0 : signOut.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SignOut.Mapper signOutFieldMapper = new SignOut.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper runs only when the reply holds an object here; a null field leaves
        // signOut null.
        final SignOut signOut = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SignOut>() {
          @Override
          public SignOut read(ResponseReader reader) {
            return signOutFieldMapper.map(reader);
          }
        });
        return new Data(signOut);
      }
    }
  }

  public static class SignOut {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SignOut(String __typename) {
      // The null check makes __typename mandatory, so a reply missing it fails inside
      // SignOut.Mapper instead of producing a partly filled object.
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
        $toString = "SignOut{"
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
      if (o instanceof SignOut) {
        SignOut that = (SignOut) o;
        // No null guard is needed because the constructor never lets __typename be null.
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

    public static final class Mapper implements ResponseFieldMapper<SignOut> {
      @Override
      public SignOut map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new SignOut(__typename);
      }
    }
  }
}
