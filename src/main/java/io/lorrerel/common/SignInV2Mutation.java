/*
 * Defines one GraphQL sign-in mutation for the Apollo client, covering both the request and the
 * response. The Builder or the constructor gathers the inputs into an immutable Variables object.
 * Variables turns those inputs into the request variables in two ways, a read-only value map and a
 * marshaller. Only defined optional inputs appear in either. On the response side, Data.Mapper
 * walks the nested mappers Data, SignInV2, Member and Gdpr, reading each field by its index in
 * that class's $responseFields. Each response class can also write itself back through its
 * marshaller, and each caches its toString and hashCode on first use.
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
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Data serves as both the raw and the wrapped result type, so wrapData hands back its argument
 * unchanged, and the variables are fixed once the object is constructed.
 */
public final class SignInV2Mutation implements Mutation<SignInV2Mutation.Data, SignInV2Mutation.Data, SignInV2Mutation.Variables> {
  /**
   * Variable names declared here must match the keys used by Variables.valueMap, by its marshaller
   * and by the "variableName" entries in Data.$responseFields. projectId and username have no "!",
   * which is why they are carried as Input<String>.
   */
  public static final String OPERATION_DEFINITION = "mutation signInV2($projectId: String, $memberId: ID!, $storeId: String!, $username: String, $password: String!) {\n"
      + "  signInV2(input: {projectId: $projectId, memberId: $memberId, storeId: $storeId, username: $username, password: $password}) {\n"
      + "    __typename\n"
      + "    token\n"
      + "    member {\n"
      + "      __typename\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "      gdpr {\n"
      + "        __typename\n"
      + "        checked_story_category_ids\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String OPERATION_ID = "f3a10e0ddd856585e914dd26a0771a694101e89bfd6f5d91c85649d81c9ed238";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance; its name matches the operation name declared in
   * OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "signInV2";
    }
  };

  private final SignInV2Mutation.Variables variables;

  /**
   * Every argument is checked with Utils.checkNotNull, including the Input wrappers. An optional
   * value that should be left out must be passed as Input.absent(), never as null.
   */
  public SignInV2Mutation(@Nonnull Input<String> projectId,
      @Nonnull String memberId, @Nonnull String storeId, @Nonnull Input<String> username,
      @Nonnull String password) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(memberId, "memberId == null");
    Utils.checkNotNull(storeId, "storeId == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(password, "password == null");
    variables = new SignInV2Mutation.Variables(projectId, memberId, storeId, username, password);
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
  public SignInV2Mutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SignInV2Mutation.Data> responseFieldMapper() {
    // A new mapper is built on each call; it creates its child mappers itself and shares no state
    // with other calls.
    return new SignInV2Mutation.Data.Mapper();
  }

  @Override
  public SignInV2Mutation.Data wrapData(SignInV2Mutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Required fields start as null and are checked only in build(). Optional fields start as
   * Input.absent(), so a setter that is never called leaves the variable out of the request
   * entirely.
   */
  public static final class Builder {
    private Input<String> projectId = Input.absent();

    private String memberId;

    private String storeId;

    private Input<String> username = Input.absent();

    private String password;

    Builder() {
    }

    /**
     * Wraps the value with Input.fromNullable, which replaces the absent default. Use
     * projectIdInput to pass a prepared Input directly.
     */
    public Builder projectId(@Nullable String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder memberId(@Nonnull String memberId) {
      this.memberId = memberId;
      return this;
    }

    public Builder storeId(@Nonnull String storeId) {
      this.storeId = storeId;
      return this;
    }

    public Builder username(@Nullable String username) {
      this.username = Input.fromNullable(username);
      return this;
    }

    public Builder password(@Nonnull String password) {
      this.password = password;
      return this;
    }

    /**
     * Unlike the plain setters, a null Input is rejected right away here instead of being caught
     * later in build().
     */
    public Builder projectIdInput(@Nonnull Input<String> projectId) {
      this.projectId = Utils.checkNotNull(projectId, "projectId == null");
      return this;
    }

    public Builder usernameInput(@Nonnull Input<String> username) {
      this.username = Utils.checkNotNull(username, "username == null");
      return this;
    }

    /**
     * The required values are checked here and again in the constructor. The optional Inputs can't
     * be null at this point, because they start absent and the Input setters reject null.
     */
    public SignInV2Mutation build() {
      Utils.checkNotNull(memberId, "memberId == null");
      Utils.checkNotNull(storeId, "storeId == null");
      Utils.checkNotNull(password, "password == null");
      return new SignInV2Mutation(projectId, memberId, storeId, username, password);
    }
  }

  /**
   * Keeps the typed values and two views of them, valueMap and marshaller(). Both views skip an
   * undefined Input, so an absent optional produces no key at all rather than a null entry.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> projectId;

    private final String memberId;

    private final String storeId;

    private final Input<String> username;

    private final String password;

    /**
     * LinkedHashMap keeps insertion order, and the map is filled only in the constructor. Being
     * transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> projectId, String memberId, String storeId, Input<String> username,
        String password) {
      this.projectId = projectId;
      this.memberId = memberId;
      this.storeId = storeId;
      this.username = username;
      this.password = password;
      // Example: memberId "m1", storeId "s1" and password "p" with no projectId or username give a
      // map of exactly three keys, memberId, storeId and password, in that order.
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      this.valueMap.put("memberId", memberId);
      this.valueMap.put("storeId", storeId);
      if (username.defined) {
        this.valueMap.put("username", username.value);
      }
      this.valueMap.put("password", password);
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

    public Input<String> username() {
      return username;
    }

    public String password() {
      return password;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view over the same backing map, so they cannot add or remove
      // variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          // memberId is declared as ID! in the operation, so it is written through the ID custom
          // type instead of as a plain string, leaving its encoding to whatever adapter is
          // registered for that type.
          writer.writeCustom("memberId", CustomType.ID, memberId);
          writer.writeString("storeId", storeId);
          if (username.defined) {
            writer.writeString("username", username.value);
          }
          writer.writeString("password", password);
        }
      };
    }
  }

  /**
   * Root of the response; its single field is nullable, matching the true optional flag in its
   * ResponseField.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the signInV2 field together with its arguments. Each input entry is a Variable
     * reference by name, so readers and writers resolve the real values from the operation's
     * variables. The numbers passed to UnmodifiableMapBuilder are initial capacities, and the
     * empty condition list means the field is never skipped conditionally.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("signInV2", "signInV2", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(5)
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
          .put("username", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "username")
          .build())
          .put("password", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "password")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable SignInV2 signInV2;

    /**
     * These caches are filled lazily. They are volatile so that a value computed by one thread is
     * visible to others; since every field is final, a race only computes the same value twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable SignInV2 signInV2) {
      this.signInV2 = signInV2;
    }

    public @Nullable SignInV2 signInV2() {
      return this.signInV2;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null signInV2 is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], signInV2 != null ? signInV2.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "signInV2=" + signInV2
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
        return ((this.signInV2 == null) ? (that.signInV2 == null) : this.signInV2.equals(that.signInV2));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The memo flag is kept apart from the value because 0 is a valid hash. The flag is set
      // after $hashCode is stored, so a thread that sees it as true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with signInV2 null, h = 1 * 1000003 ^ 0 = 1000003.
        h ^= (signInV2 == null) ? 0 : signInV2.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SignInV2.Mapper signInV2FieldMapper = new SignInV2.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is handed to the SignInV2 mapper, which reads its own fields by their
        // indices in SignInV2.$responseFields.
        final SignInV2 signInV2 = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SignInV2>() {
          @Override
          public SignInV2 read(ResponseReader reader) {
            return signInV2FieldMapper.map(reader);
          }
        });
        return new Data(signInV2);
      }
    }
  }

  /**
   * The signInV2 result object: a required __typename plus an optional token and an optional
   * member.
   */
  public static class SignInV2 {
    /**
     * The marshaller and the Mapper both use these positions (0 typename, 1 token, 2 member), so
     * reordering the array changes which field each index reads and writes. Only __typename is
     * marked non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String token;

    final @Nullable Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SignInV2(@Nonnull String __typename, @Nullable String token,
        @Nullable Member member) {
      // A response missing __typename fails here, because Mapper passes what it read straight into
      // this constructor.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = token;
      this.member = member;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String token() {
      return this.token;
    }

    public @Nullable Member member() {
      return this.member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
          // A null member is written as a null object.
          writer.writeObject($responseFields[2], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SignInV2{"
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
      if (o instanceof SignInV2) {
        SignInV2 that = (SignInV2) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // nullable fields count as equal when both are null.
        return this.__typename.equals(that.__typename)
         && ((this.token == null) ? (that.token == null) : this.token.equals(that.token))
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in turn as h = (h * 1000003) ^ fieldHash, with a null field
      // contributing 0, so equal objects under equals get equal hashes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (token == null) ? 0 : token.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SignInV2> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public SignInV2 map(ResponseReader reader) {
        // Fields are read in array order; a null __typename here ends in the constructor's null
        // check.
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        final Member member = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new SignInV2(__typename, token, member);
      }
    }
  }

  /**
   * Member settings come back as Boolean objects, so null (no value from the server) stays
   * distinct from false.
   */
  public static class Member {
    /**
     * Indices 0 to 4 are shared by the marshaller and the Mapper; gdpr is the only nested object
     * and uses its own mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("push", "push", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("night", "night", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ad", "ad", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("gdpr", "gdpr", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Boolean push;

    final @Nullable Boolean night;

    final @Nullable Boolean ad;

    final @Nullable Gdpr gdpr;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; each flag and gdpr may be null.
     */
    public Member(@Nonnull String __typename, @Nullable Boolean push, @Nullable Boolean night,
        @Nullable Boolean ad, @Nullable Gdpr gdpr) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.push = push;
      this.night = night;
      this.ad = ad;
      this.gdpr = gdpr;
    }

    public @Nonnull String __typename() {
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

    public @Nullable Gdpr gdpr() {
      return this.gdpr;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], push);
          writer.writeBoolean($responseFields[2], night);
          writer.writeBoolean($responseFields[3], ad);
          // A null gdpr is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[4], gdpr != null ? gdpr.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "push=" + push + ", "
          + "night=" + night + ", "
          + "ad=" + ad + ", "
          + "gdpr=" + gdpr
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
        // The Boolean flags are compared with equals, with null equal only to null.
        return this.__typename.equals(that.__typename)
         && ((this.push == null) ? (that.push == null) : this.push.equals(that.push))
         && ((this.night == null) ? (that.night == null) : this.night.equals(that.night))
         && ((this.ad == null) ? (that.ad == null) : this.ad.equals(that.ad))
         && ((this.gdpr == null) ? (that.gdpr == null) : this.gdpr.equals(that.gdpr));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode yields 1231 for true and 1237 for false, and null adds 0 here. So push
        // true and push null give different hashes even when every other field matches.
        h ^= (push == null) ? 0 : push.hashCode();
        h *= 1000003;
        h ^= (night == null) ? 0 : night.hashCode();
        h *= 1000003;
        h ^= (ad == null) ? 0 : ad.hashCode();
        h *= 1000003;
        h ^= (gdpr == null) ? 0 : gdpr.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      final Gdpr.Mapper gdprFieldMapper = new Gdpr.Mapper();

      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean push = reader.readBoolean($responseFields[1]);
        final Boolean night = reader.readBoolean($responseFields[2]);
        final Boolean ad = reader.readBoolean($responseFields[3]);
        // gdpr is read through the Gdpr mapper created once per Member.Mapper.
        final Gdpr gdpr = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Gdpr>() {
          @Override
          public Gdpr read(ResponseReader reader) {
            return gdprFieldMapper.map(reader);
          }
        });
        return new Member(__typename, push, night, ad, gdpr);
      }
    }
  }

  /**
   * Holds a __typename and an optional list of string ids.
   */
  public static class Gdpr {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("checked_story_category_ids", "checked_story_category_ids", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The list is stored as passed in, so equals, hashCode and toString use the List's own
     * element-by-element behaviour.
     */
    final @Nullable List<String> checked_story_category_ids;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Gdpr(@Nonnull String __typename, @Nullable List<String> checked_story_category_ids) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.checked_story_category_ids = checked_story_category_ids;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<String> checked_story_category_ids() {
      return this.checked_story_category_ids;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Items are written in list order, each cast to String, so the list must hold only
          // strings.
          writer.writeList($responseFields[1], checked_story_category_ids, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeString((String) value);
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Gdpr{"
          + "__typename=" + __typename + ", "
          + "checked_story_category_ids=" + checked_story_category_ids
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Gdpr) {
        Gdpr that = (Gdpr) o;
        return this.__typename.equals(that.__typename)
         && ((this.checked_story_category_ids == null) ? (that.checked_story_category_ids == null) : this.checked_story_category_ids.equals(that.checked_story_category_ids));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (checked_story_category_ids == null) ? 0 : checked_story_category_ids.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Gdpr> {
      @Override
      public Gdpr map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as a string, and the reader collects the items in response order.
        final List<String> checked_story_category_ids = reader.readList($responseFields[1], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        return new Gdpr(__typename, checked_story_category_ids);
      }
    }
  }
}
