/*
 * Describes one GraphQL sign-in mutation for the Apollo client: the request text, its three
 * variables, and typed classes for the reply. A caller sets the variables through Builder or the
 * constructor, which stores them in Variables. The client then reads queryDocument() together with
 * the Variables valueMap or marshaller to send the request. The reply is parsed through
 * responseFieldMapper(): Data.Mapper reads the signIn object and hands it to SignIn.Mapper, which
 * hands the member object to Member.Mapper. Each response class keeps a $responseFields array
 * whose index order its mapper and marshaller both rely on.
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

public final class SignInMutation implements Mutation<SignInMutation.Data, SignInMutation.Data, SignInMutation.Variables> {
  /**
   * Only projectId is optional ($projectId: String without !). memberId is typed ID! and storeId
   * String!, which is why Variables writes memberId through CustomType.ID and the constructor
   * rejects null for the two required values. The fields selected here must match the
   * $responseFields arrays in Data, SignIn and Member.
   */
  public static final String OPERATION_DEFINITION = "mutation signIn($projectId: String, $memberId: ID!, $storeId: String!) {\n"
      + "  signIn(input: {projectId: $projectId, memberId: $memberId, storeId: $storeId}) {\n"
      + "    __typename\n"
      + "    token\n"
      + "    member {\n"
      + "      __typename\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned by operationId() and kept as an opaque constant next to the request text.
   */
  public static final String OPERATION_ID = "9e5575f3ccbc09d3bba445e3069d1a6c1053e811aafa159a13768578532b9cb8";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "signIn";
    }
  };

  private final SignInMutation.Variables variables;

  /**
   * projectId must itself be a non-null Input. Pass Input.absent() to leave the variable out of
   * the request; passing null fails the check below.
   */
  public SignInMutation(@NotNull Input<String> projectId, @NotNull String memberId, @NotNull String storeId) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    variables = new SignInMutation.Variables(projectId, memberId, storeId);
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
  public SignInMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SignInMutation.Data> responseFieldMapper() {
    // A fresh mapper is made on each call, and each one holds its own nested SignIn and Member
    // mappers.
    return new SignInMutation.Data.Mapper();
  }

  /**
   * Data already is the result type named in the Mutation generics, so no wrapping is done.
   */
  @Override
  public SignInMutation.Data wrapData(SignInMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Defaults to absent, so calling build() without setting projectId sends only memberId and
     * storeId.
     */
    private @NotNull Input<String> projectId = Input.absent();

    private @NotNull String memberId;

    private @NotNull String storeId;

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as set. To omit the variable entirely, use
     * projectIdInput(Input.absent()) or call neither setter.
     */
    public Builder projectId(@NotNull String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder memberId(@NotNull String memberId) {
      this.memberId = memberId;
      return this;
    }

    public Builder storeId(@NotNull String storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder projectIdInput(@NotNull Input<String> projectId) {
      this.projectId = Utils.checkNotNull(projectId, "projectId == null");
      return this;
    }

    /**
     * Only the two required values are checked here. projectId cannot be null, because it starts
     * as absent and projectIdInput rejects null.
     */
    public SignInMutation build() {
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      return new SignInMutation(projectId, memberId, storeId);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single signIn field. Its input argument is an object whose three entries each
     * reference a request variable by name (kind Variable), so the values come from Variables when
     * the request is sent instead of being inlined. The true flag marks signIn as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("signIn", "signIn", new UnmodifiableMapBuilder<String, Object>(1)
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

    final @Nullable SignIn signIn;

    /**
     * Cache for toString(). It is volatile so another thread sees the finished string; a race only
     * builds the same text twice, since every field it reads is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SignIn signIn) {
      this.signIn = signIn;
    }

    public @Nullable SignIn signIn() {
      return this.signIn;
    }

    @SuppressWarnings("deprecation")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null signIn is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], signIn != null ? signIn.marshaller() : null);
        }
      };
    }

    @SuppressWarnings("deprecation")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "signIn=" + signIn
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
        return ((this.signIn == null) ? (that.signIn == null) : this.signIn.equals(that.signIn));
      }
      return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int hashCode() {
      // Same fold as SignIn and Member: start at 1, multiply by 1000003, then XOR in each field's
      // hash, using 0 for null. With signIn null this gives 1000003. $hashCode is written before
      // the volatile flag, so a thread that sees the flag true also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (signIn == null) ? 0 : signIn.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper per Mapper instance, reused for every map call.
       */
      final SignIn.Mapper signInFieldMapper = new SignIn.Mapper();

      @SuppressWarnings("deprecation")
      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested reader to this ObjectReader, which delegates to
        // SignIn.Mapper. The result may be null, since the field is declared nullable.
        final SignIn signIn = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SignIn>() {
          @Override
          public SignIn read(ResponseReader reader) {
            return signInFieldMapper.map(reader);
          }
        });
        // Data holds only this one field, so the mapped object is wrapped as-is.
        return new Data(signIn);
      }
    }
  }

  public static class SignIn {
    /**
     * marshaller() and Mapper.map() rely on this index order: 0 is __typename (required), 1 is
     * token and 2 is member (both nullable).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String token;

    final @Nullable Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SignIn(@NotNull String __typename, @Nullable String token, @Nullable Member member) {
      // __typename is the only required field. A reply without it fails here with a
      // NullPointerException instead of producing a partial SignIn.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = token;
      this.member = member;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String token() {
      return this.token;
    }

    public @Nullable Member member() {
      return this.member;
    }

    @SuppressWarnings("deprecation")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
          // A missing member is written as a null object, mirroring how Data writes a null signIn.
          writer.writeObject($responseFields[2], member != null ? member.marshaller() : null);
        }
      };
    }

    @SuppressWarnings("deprecation")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SignIn{"
          + "__typename=" + __typename + ", "
          + "token=" + token + ", "
          + "member=" + member
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SignIn) {
        SignIn that = (SignIn) o;
        // __typename is non-null by construction, so it is compared directly. The other fields use
        // null-safe comparison, so two nulls count as equal, which matches hashCode's 0 for null.
        return (this.__typename.equals(that.__typename))
         && ((this.token == null) ? (that.token == null) : this.token.equals(that.token))
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int hashCode() {
      // The three fields are folded in order. With token and member both null, the result is
      // ((1000003 ^ hash(__typename)) * 1000003) * 1000003 in wrapping int arithmetic, because XOR
      // with 0 changes nothing.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (token == null) ? 0 : token.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SignIn> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @SuppressWarnings("deprecation")
      @Override
      public SignIn map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields, by index.
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        // Delegates the member object to the shared memberFieldMapper. The field is nullable, so
        // member may come back null.
        final Member member = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new SignIn(__typename, token, member);
      }
    }
  }

  public static class Member {
    /**
     * Same layout rule as SignIn: index 0 is the required __typename, and 1 to 3 are the nullable
     * booleans push, night and ad, read and written by position.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("push", "push", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("night", "night", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ad", "ad", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Boolean push;

    final @Nullable Boolean night;

    final @Nullable Boolean ad;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(@NotNull String __typename, @Nullable Boolean push, @Nullable Boolean night,
        @Nullable Boolean ad) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.push = push;
      this.night = night;
      this.ad = ad;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Boolean push() {
      return this.push;
    }

    public @Nullable Boolean night() {
      return this.night;
    }

    public @Nullable Boolean ad() {
      return this.ad;
    }

    @SuppressWarnings("deprecation")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], push);
          writer.writeBoolean($responseFields[2], night);
          writer.writeBoolean($responseFields[3], ad);
        }
      };
    }

    @SuppressWarnings("deprecation")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "push=" + push + ", "
          + "night=" + night + ", "
          + "ad=" + ad
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Member) {
        Member that = (Member) o;
        // The Boolean fields can be null as well as true or false, and null equals only null here.
        return (this.__typename.equals(that.__typename))
         && ((this.push == null) ? (that.push == null) : this.push.equals(that.push))
         && ((this.night == null) ? (that.night == null) : this.night.equals(that.night))
         && ((this.ad == null) ? (that.ad == null) : this.ad.equals(that.ad));
      }
      return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (push == null) ? 0 : push.hashCode();
        h *= 1000003;
        h ^= (night == null) ? 0 : night.hashCode();
        h *= 1000003;
        h ^= (ad == null) ? 0 : ad.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @SuppressWarnings("deprecation")
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a Boolean object, so a null value in the reply stays null rather than
        // becoming false.
        final Boolean push = reader.readBoolean($responseFields[1]);
        final Boolean night = reader.readBoolean($responseFields[2]);
        final Boolean ad = reader.readBoolean($responseFields[3]);
        return new Member(__typename, push, night, ad);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion order is kept, so valueMap lists projectId (when present) before memberId and
     * storeId. transient keeps the map out of Java serialization of Variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull Input<String> projectId;

    private final @NotNull String memberId;

    private final @NotNull String storeId;

    Variables(@NotNull Input<String> projectId, @NotNull String memberId, @NotNull String storeId) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.storeId = storeId;
      // An absent projectId gets no key at all, while a defined one is stored even if its value is
      // null. The marshaller below makes the same choice, so both views of the variables agree.
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("storeId", storeId);
    }

    public @NotNull Input<String> projectId() {
      return this.projectId;
    }

    public @NotNull String memberId() {
      return this.memberId;
    }

    public @NotNull String storeId() {
      return this.storeId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Same defined check as the constructor, so an absent projectId is never written, not
          // even as null.
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          // memberId goes through the custom scalar writer to match its ID! type in the request
          // text; the other two values are plain strings.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("storeId", storeId);
        }
      };
    }
  }
}
