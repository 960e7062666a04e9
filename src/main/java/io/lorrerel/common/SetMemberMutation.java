/*
 * Builds the GraphQL mutation named setMember for the Apollo runtime and turns the server's reply
 * into immutable value objects. Callers fill a Builder with up to thirteen inputs. build() hands
 * the Input wrappers to the constructor, which packs them into Variables; Variables exposes them
 * as a map and as a marshaller, and both skip any input that was never defined. The reply flows
 * the other way: Data.Mapper reads setMember, SetMember.Mapper reads member, and Member.Mapper
 * reads agree, each looking fields up by index in its own $responseFields array. Data, SetMember,
 * Member and Agree each compute toString and hashCode once and cache them in volatile fields.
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
import io.lorrerel.common.type.GDPRInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SetMemberMutation implements Mutation<SetMemberMutation.Data, SetMemberMutation.Data, SetMemberMutation.Variables> {
  /**
   * The document text sent to the server. It declares thirteen variables, none marked non-null,
   * and passes them as one input object; __typename is selected at every level because each mapper
   * reads it as a required field. The variable names here must match the keys that Variables
   * writes and the variableName entries in Data.$responseFields, or the values will not bind.
   */
  public static final String OPERATION_DEFINITION = "mutation setMember($projectId: String, $adid: String, $device: String, $network: String, $version: String, $model: String, $token: String, $push: Boolean, $night: Boolean, $ad: Boolean, $agree_termsofuse: Boolean, $agree_privacypolicy: Boolean, $gdpr: GDPRInput) {\n"
      + "  setMember(input: {projectId: $projectId, adid: $adid, device: $device, network: $network, version: $version, model: $model, token: $token, push: $push, night: $night, ad: $ad, agree_termsofuse: $agree_termsofuse, agree_privacypolicy: $agree_privacypolicy, gdpr: $gdpr}) {\n"
      + "    __typename\n"
      + "    member {\n"
      + "      __typename\n"
      + "      id\n"
      + "      push\n"
      + "      night\n"
      + "      ad\n"
      + "      agree {\n"
      + "        __typename\n"
      + "        termsofuse\n"
      + "        privacypolicy\n"
      + "        termsofuseAt\n"
      + "        privacypolicyAt\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The same text as OPERATION_DEFINITION; queryDocument() returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A fixed identifier returned unchanged by operationId(); it is stored beside the document text,
   * not computed from it here.
   */
  public static final String OPERATION_ID = "34809bd306c495367e9a018bb9694cc6dcb2303208c79322b61d733d3078e0d1";

  /**
   * One shared instance for all mutations; its name matches the operation name in
   * OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "setMember";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() always returns the same
   * object.
   */
  private final SetMemberMutation.Variables variables;

  /**
   * Each argument is an Input wrapper, not a bare value. A wrapper may be absent, which omits the
   * field, or defined with a null value, which sends an explicit null, but it may not itself be
   * null. The checks run in argument order, so the first null wrapper is the one reported.
   */
  public SetMemberMutation(Input<String> projectId, Input<String> adid, Input<String> device, Input<String> network, Input<String> version, Input<String> model, Input<String> token, Input<Boolean> push, Input<Boolean> night, Input<Boolean> ad, Input<Boolean> agree_termsofuse, Input<Boolean> agree_privacypolicy, Input<GDPRInput> gdpr) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(adid, "adid == null");
    Utils.checkNotNull(device, "device == null");
    Utils.checkNotNull(network, "network == null");
    Utils.checkNotNull(version, "version == null");
    Utils.checkNotNull(model, "model == null");
    Utils.checkNotNull(token, "token == null");
    Utils.checkNotNull(push, "push == null");
    Utils.checkNotNull(night, "night == null");
    Utils.checkNotNull(ad, "ad == null");
    Utils.checkNotNull(agree_termsofuse, "agree_termsofuse == null");
    Utils.checkNotNull(agree_privacypolicy, "agree_privacypolicy == null");
    Utils.checkNotNull(gdpr, "gdpr == null");
    variables = new SetMemberMutation.Variables(projectId, adid, device, network, version, model, token, push, night, ad, agree_termsofuse, agree_privacypolicy, gdpr);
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
   * Data serves as both the raw and the wrapped data type in the Mutation type parameters, so
   * nothing needs converting.
   */
  @Override
  public SetMemberMutation.Data wrapData(SetMemberMutation.Data data) {
    return data;
  }

  @Override
  public SetMemberMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; the mapper builds its nested mappers once and reuses them
   * while reading.
   */
  @Override
  public ResponseFieldMapper<SetMemberMutation.Data> responseFieldMapper() {
    return new SetMemberMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The returned Builder starts with every input absent, so build() with no setter calls sends no
   * variables at all.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the thirteen wrappers along with a map of only the defined ones. The outer constructor
   * has already rejected null wrappers before this constructor runs.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so iteration follows the declaration order of the inputs. It is
     * transient, so Java serialization skips it, and it is filled only in the constructor and read
     * only through valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> projectId;

    private final Input<String> adid;

    private final Input<String> device;

    private final Input<String> network;

    private final Input<String> version;

    private final Input<String> model;

    private final Input<String> token;

    private final Input<Boolean> push;

    private final Input<Boolean> night;

    private final Input<Boolean> ad;

    private final Input<Boolean> agree_termsofuse;

    private final Input<Boolean> agree_privacypolicy;

    private final Input<GDPRInput> gdpr;

    /**
     * Package-private, so callers go through SetMemberMutation and its null checks. Example: a
     * builder given only projectId("p") and push(null) yields a map {projectId="p", push=null},
     * and the other eleven keys are missing.
     */
    Variables(Input<String> projectId, Input<String> adid, Input<String> device, Input<String> network, Input<String> version, Input<String> model, Input<String> token, Input<Boolean> push, Input<Boolean> night, Input<Boolean> ad, Input<Boolean> agree_termsofuse, Input<Boolean> agree_privacypolicy, Input<GDPRInput> gdpr) {
      this.projectId = projectId;
      this.adid = adid;
      this.device = device;
      this.network = network;
      this.version = version;
      this.model = model;
      this.token = token;
      this.push = push;
      this.night = night;
      this.ad = ad;
      this.agree_termsofuse = agree_termsofuse;
      this.agree_privacypolicy = agree_privacypolicy;
      this.gdpr = gdpr;
      // An absent input gets no key, while a defined input gets its key even when the value is
      // null. This keeps "not sent" apart from "sent as null".
      if (projectId.defined) {
        this.valueMap.put("projectId", projectId.value);
      }
      if (adid.defined) {
        this.valueMap.put("adid", adid.value);
      }
      if (device.defined) {
        this.valueMap.put("device", device.value);
      }
      if (network.defined) {
        this.valueMap.put("network", network.value);
      }
      if (version.defined) {
        this.valueMap.put("version", version.value);
      }
      if (model.defined) {
        this.valueMap.put("model", model.value);
      }
      if (token.defined) {
        this.valueMap.put("token", token.value);
      }
      if (push.defined) {
        this.valueMap.put("push", push.value);
      }
      if (night.defined) {
        this.valueMap.put("night", night.value);
      }
      if (ad.defined) {
        this.valueMap.put("ad", ad.value);
      }
      if (agree_termsofuse.defined) {
        this.valueMap.put("agree_termsofuse", agree_termsofuse.value);
      }
      if (agree_privacypolicy.defined) {
        this.valueMap.put("agree_privacypolicy", agree_privacypolicy.value);
      }
      if (gdpr.defined) {
        this.valueMap.put("gdpr", gdpr.value);
      }
    }

    public Input<String> projectId() {
      return projectId;
    }

    public Input<String> adid() {
      return adid;
    }

    public Input<String> device() {
      return device;
    }

    public Input<String> network() {
      return network;
    }

    public Input<String> version() {
      return version;
    }

    public Input<String> model() {
      return model;
    }

    public Input<String> token() {
      return token;
    }

    public Input<Boolean> push() {
      return push;
    }

    public Input<Boolean> night() {
      return night;
    }

    public Input<Boolean> ad() {
      return ad;
    }

    public Input<Boolean> agree_termsofuse() {
      return agree_termsofuse;
    }

    public Input<Boolean> agree_privacypolicy() {
      return agree_privacypolicy;
    }

    public Input<GDPRInput> gdpr() {
      return gdpr;
    }

    /**
     * Returns a read-only view of the internal map, not a copy of it, so callers cannot add or
     * remove variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same defined inputs, in the same order as valueMap, but reads them straight from
     * the wrappers rather than from the map. Strings go through writeString and booleans through
     * writeBoolean.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (projectId.defined) {
            writer.writeString("projectId", projectId.value);
          }
          if (adid.defined) {
            writer.writeString("adid", adid.value);
          }
          if (device.defined) {
            writer.writeString("device", device.value);
          }
          if (network.defined) {
            writer.writeString("network", network.value);
          }
          if (version.defined) {
            writer.writeString("version", version.value);
          }
          if (model.defined) {
            writer.writeString("model", model.value);
          }
          if (token.defined) {
            writer.writeString("token", token.value);
          }
          if (push.defined) {
            writer.writeBoolean("push", push.value);
          }
          if (night.defined) {
            writer.writeBoolean("night", night.value);
          }
          if (ad.defined) {
            writer.writeBoolean("ad", ad.value);
          }
          if (agree_termsofuse.defined) {
            writer.writeBoolean("agree_termsofuse", agree_termsofuse.value);
          }
          if (agree_privacypolicy.defined) {
            writer.writeBoolean("agree_privacypolicy", agree_privacypolicy.value);
          }
          if (gdpr.defined) {
            // A defined gdpr holding null is written as a null object, which avoids calling
            // marshaller() on null. Otherwise the nested GDPRInput writes its own fields.
            writer.writeObject("gdpr", gdpr.value != null ? gdpr.value.marshaller() : null);
          }
        }
      };
    }
  }

  /**
   * Mutable collector for the inputs. Each field has two setters, one for a plain value and one
   * for a wrapper, and the last call for a field wins.
   */
  public static final class Builder {
    /**
     * Starts absent, so any field never set is left out of both valueMap and the marshalled
     * request.
     */
    private Input<String> projectId = Input.absent();

    private Input<String> adid = Input.absent();

    private Input<String> device = Input.absent();

    private Input<String> network = Input.absent();

    private Input<String> version = Input.absent();

    private Input<String> model = Input.absent();

    private Input<String> token = Input.absent();

    private Input<Boolean> push = Input.absent();

    private Input<Boolean> night = Input.absent();

    private Input<Boolean> ad = Input.absent();

    private Input<Boolean> agree_termsofuse = Input.absent();

    private Input<Boolean> agree_privacypolicy = Input.absent();

    private Input<GDPRInput> gdpr = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field as defined even when the argument is null, so calling a
     * plain setter with null sends an explicit null instead of omitting the field.
     */
    public Builder projectId(String projectId) {
      this.projectId = Input.fromNullable(projectId);
      return this;
    }

    public Builder adid(String adid) {
      this.adid = Input.fromNullable(adid);
      return this;
    }

    public Builder device(String device) {
      this.device = Input.fromNullable(device);
      return this;
    }

    public Builder network(String network) {
      this.network = Input.fromNullable(network);
      return this;
    }

    public Builder version(String version) {
      this.version = Input.fromNullable(version);
      return this;
    }

    public Builder model(String model) {
      this.model = Input.fromNullable(model);
      return this;
    }

    public Builder token(String token) {
      this.token = Input.fromNullable(token);
      return this;
    }

    public Builder push(Boolean push) {
      this.push = Input.fromNullable(push);
      return this;
    }

    public Builder night(Boolean night) {
      this.night = Input.fromNullable(night);
      return this;
    }

    public Builder ad(Boolean ad) {
      this.ad = Input.fromNullable(ad);
      return this;
    }

    public Builder agree_termsofuse(Boolean agree_termsofuse) {
      this.agree_termsofuse = Input.fromNullable(agree_termsofuse);
      return this;
    }

    public Builder agree_privacypolicy(Boolean agree_privacypolicy) {
      this.agree_privacypolicy = Input.fromNullable(agree_privacypolicy);
      return this;
    }

    public Builder gdpr(GDPRInput gdpr) {
      this.gdpr = Input.fromNullable(gdpr);
      return this;
    }

    /**
     * The wrapper setters allow passing Input.absent() to reset a field back to omitted. A null
     * wrapper is rejected here, at the setter, rather than later in build().
     */
    public Builder projectIdInput(Input<String> projectId) {
      this.projectId = Utils.checkNotNull(projectId, "projectId == null");
      return this;
    }

    public Builder adidInput(Input<String> adid) {
      this.adid = Utils.checkNotNull(adid, "adid == null");
      return this;
    }

    public Builder deviceInput(Input<String> device) {
      this.device = Utils.checkNotNull(device, "device == null");
      return this;
    }

    public Builder networkInput(Input<String> network) {
      this.network = Utils.checkNotNull(network, "network == null");
      return this;
    }

    public Builder versionInput(Input<String> version) {
      this.version = Utils.checkNotNull(version, "version == null");
      return this;
    }

    public Builder modelInput(Input<String> model) {
      this.model = Utils.checkNotNull(model, "model == null");
      return this;
    }

    public Builder tokenInput(Input<String> token) {
      this.token = Utils.checkNotNull(token, "token == null");
      return this;
    }

    public Builder pushInput(Input<Boolean> push) {
      this.push = Utils.checkNotNull(push, "push == null");
      return this;
    }

    public Builder nightInput(Input<Boolean> night) {
      this.night = Utils.checkNotNull(night, "night == null");
      return this;
    }

    public Builder adInput(Input<Boolean> ad) {
      this.ad = Utils.checkNotNull(ad, "ad == null");
      return this;
    }

    public Builder agree_termsofuseInput(Input<Boolean> agree_termsofuse) {
      this.agree_termsofuse = Utils.checkNotNull(agree_termsofuse, "agree_termsofuse == null");
      return this;
    }

    public Builder agree_privacypolicyInput(Input<Boolean> agree_privacypolicy) {
      this.agree_privacypolicy = Utils.checkNotNull(agree_privacypolicy, "agree_privacypolicy == null");
      return this;
    }

    public Builder gdprInput(Input<GDPRInput> gdpr) {
      this.gdpr = Utils.checkNotNull(gdpr, "gdpr == null");
      return this;
    }

    /**
     * Passes the current wrappers through the checked constructor. Calling build() again later
     * yields another mutation that reflects any setters called in between.
     */
    public SetMemberMutation build() {
      return new SetMemberMutation(projectId, adid, device, network, version, model, token, push, night, ad, agree_termsofuse, agree_privacypolicy, gdpr);
    }
  }

  /**
   * The root of the reply, holding the single setMember object.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry describes the setMember field. It is nullable, and its argument map lists
     * the thirteen input entries, each of kind Variable that points at the same-named variable.
     * This mirrors the input object in OPERATION_DEFINITION, and Data.Mapper and the marshaller
     * both use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("setMember", "setMember", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(13)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("adid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "adid")
          .build())
          .put("device", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "device")
          .build())
          .put("network", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "network")
          .build())
          .put("version", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "version")
          .build())
          .put("model", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "model")
          .build())
          .put("token", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "token")
          .build())
          .put("push", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "push")
          .build())
          .put("night", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "night")
          .build())
          .put("ad", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "ad")
          .build())
          .put("agree_termsofuse", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "agree_termsofuse")
          .build())
          .put("agree_privacypolicy", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "agree_privacypolicy")
          .build())
          .put("gdpr", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "gdpr")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no setMember object; the marshaller, equals and hashCode all
     * allow for that.
     */
    final SetMember setMember;

    /**
     * Built on the first toString() call. Because it is volatile, other threads see the finished
     * string, and two threads racing only compute the same text twice.
     */
    private volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true.
     */
    private volatile int $hashCode;

    /**
     * Set after $hashCode is stored. Under volatile ordering, a thread that reads true is
     * guaranteed to also see the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(SetMember setMember) {
      this.setMember = setMember;
    }

    public SetMember setMember() {
      return this.setMember;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null setMember is written as a null object instead of calling marshaller() on null.
          writer.writeObject($responseFields[0], setMember != null ? setMember.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "setMember=" + setMember
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SetMemberMutation.Data) {
        SetMemberMutation.Data that = (SetMemberMutation.Data) o;
        // Two Data objects are equal when both setMember values are null or when they are equal to
        // each other.
        return ((this.setMember == null) ? (that.setMember == null) : this.setMember.equals(that.setMember));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the field hash. For example, a null
      // setMember gives 1 × 1000003 XOR 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (setMember == null) ? 0 : setMember.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one SetMember.Mapper for the life of this mapper instead of creating one per read.
     */
    public static final class Mapper implements ResponseFieldMapper<SetMemberMutation.Data> {
      final SetMember.Mapper setMemberFieldMapper = new SetMember.Mapper();

      @Override
      public SetMemberMutation.Data map(ResponseReader reader) {
        // The ObjectReader hands the nested reader to setMemberFieldMapper, which reads the
        // setMember object's own fields.
        final SetMember setMember = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SetMember>() {
          @Override
          public SetMember read(ResponseReader reader) {
            return setMemberFieldMapper.map(reader);
          }
        });
        return new SetMemberMutation.Data(setMember);
      }
    }
  }

  /**
   * One level of the reply. Its __typename is required and its member object may be null.
   */
  public static class SetMember {
    /**
     * Index 0 is __typename and index 1 is member. The marshaller and the Mapper use these
     * indexes, so reordering the array changes which field each one reads or writes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SetMember(String __typename, Member member) {
      // A reply that lacks __typename fails here while being mapped, rather than later when the
      // value is used.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.member = member;
    }

    public String __typename() {
      return this.__typename;
    }

    public Member member() {
      return this.member;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SetMember{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof SetMember) {
        SetMember that = (SetMember) o;
        // __typename is compared without a null check because the constructor already guarantees
        // it is non-null.
        return (this.__typename.equals(that.__typename))
         && ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode, with one multiply-and-XOR step per field, in field order;
      // int overflow simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in array order and builds the Member through its own reused mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<SetMember> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public SetMember map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Member member = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new SetMember(__typename, member);
      }
    }
  }

  /**
   * The member returned by setMember. Its id and __typename are required, while push, night, ad
   * and agree are nullable, so each of the three Booleans can be true, false or unknown.
   */
  public static class Member {
    /**
     * id is declared as the custom scalar CustomType.ID but is stored as a String. Because
     * forCustomType creates a CustomTypeField, the casts in the marshaller and the Mapper hold for
     * index 1.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("push", "push", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("night", "night", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("ad", "ad", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("agree", "agree", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final Boolean push;

    final Boolean night;

    final Boolean ad;

    final Agree agree;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(String __typename, String id, Boolean push,
        Boolean night, Boolean ad, Agree agree) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A reply without id fails here, just as one without __typename does.
      this.id = Utils.checkNotNull(id, "id == null");
      this.push = push;
      this.night = night;
      this.ad = ad;
      this.agree = agree;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Boolean push() {
      return this.push;
    }

    public Boolean night() {
      return this.night;
    }

    public Boolean ad() {
      return this.ad;
    }

    public Agree agree() {
      return this.agree;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 is the
          // only entry built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeBoolean($responseFields[2], push);
          writer.writeBoolean($responseFields[3], night);
          writer.writeBoolean($responseFields[4], ad);
          writer.writeObject($responseFields[5], agree != null ? agree.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "push=" + push + ", "
          + "night=" + night + ", "
          + "ad=" + ad + ", "
          + "agree=" + agree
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
        // The required fields use equals directly, and the nullable ones treat two nulls as equal.
        return (this.__typename.equals(that.__typename))
         && (this.id.equals(that.id))
         && ((this.push == null) ? (that.push == null) : this.push.equals(that.push))
         && ((this.night == null) ? (that.night == null) : this.night.equals(that.night))
         && ((this.ad == null) ? (that.ad == null) : this.ad.equals(that.ad))
         && ((this.agree == null) ? (that.agree == null) : this.agree.equals(that.agree));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six multiply-and-XOR steps, one per field, with 0 used for any null nullable field.
      // Changing the order of the steps changes the resulting hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (push == null) ? 0 : push.hashCode();
        h *= 1000003;
        h ^= (night == null) ? 0 : night.hashCode();
        h *= 1000003;
        h ^= (ad == null) ? 0 : ad.hashCode();
        h *= 1000003;
        h ^= (agree == null) ? 0 : agree.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one Agree.Mapper for reuse, and reads the six fields by the same indexes the
     * marshaller writes.
     */
    public static final class Mapper implements ResponseFieldMapper<Member> {
      final Agree.Mapper agreeFieldMapper = new Agree.Mapper();

      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads through the custom-type path so the ID scalar goes through whatever adapter the
        // runtime has for CustomType.ID.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Boolean push = reader.readBoolean($responseFields[2]);
        final Boolean night = reader.readBoolean($responseFields[3]);
        final Boolean ad = reader.readBoolean($responseFields[4]);
        final Agree agree = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Agree>() {
          @Override
          public Agree read(ResponseReader reader) {
            return agreeFieldMapper.map(reader);
          }
        });
        return new Member(__typename, id, push, night, ad, agree);
      }
    }
  }

  /**
   * The agreement record nested in member. Only __typename is required here; both text fields and
   * both Integer fields may be null.
   */
  public static class Agree {
    /**
     * termsofuseAt and privacypolicyAt are read with forInt, so they arrive as Integer rather than
     * as text like the two fields before them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("termsofuse", "termsofuse", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("privacypolicy", "privacypolicy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("termsofuseAt", "termsofuseAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("privacypolicyAt", "privacypolicyAt", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String termsofuse;

    final String privacypolicy;

    final Integer termsofuseAt;

    final Integer privacypolicyAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Agree(String __typename, String termsofuse,
        String privacypolicy, Integer termsofuseAt,
        Integer privacypolicyAt) {
      // Only __typename is checked, so a reply with all four agreement fields null still maps to
      // an Agree.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.termsofuse = termsofuse;
      this.privacypolicy = privacypolicy;
      this.termsofuseAt = termsofuseAt;
      this.privacypolicyAt = privacypolicyAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public String termsofuse() {
      return this.termsofuse;
    }

    public String privacypolicy() {
      return this.privacypolicy;
    }

    public Integer termsofuseAt() {
      return this.termsofuseAt;
    }

    public Integer privacypolicyAt() {
      return this.privacypolicyAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], termsofuse);
          writer.writeString($responseFields[2], privacypolicy);
          writer.writeInt($responseFields[3], termsofuseAt);
          writer.writeInt($responseFields[4], privacypolicyAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Agree{"
          + "__typename=" + __typename + ", "
          + "termsofuse=" + termsofuse + ", "
          + "privacypolicy=" + privacypolicy + ", "
          + "termsofuseAt=" + termsofuseAt + ", "
          + "privacypolicyAt=" + privacypolicyAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Agree) {
        Agree that = (Agree) o;
        // Each nullable field is compared null-safely, while __typename uses equals directly
        // because it is never null.
        return (this.__typename.equals(that.__typename))
         && ((this.termsofuse == null) ? (that.termsofuse == null) : this.termsofuse.equals(that.termsofuse))
         && ((this.privacypolicy == null) ? (that.privacypolicy == null) : this.privacypolicy.equals(that.privacypolicy))
         && ((this.termsofuseAt == null) ? (that.termsofuseAt == null) : this.termsofuseAt.equals(that.termsofuseAt))
         && ((this.privacypolicyAt == null) ? (that.privacypolicyAt == null) : this.privacypolicyAt.equals(that.privacypolicyAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For Integer fields, hashCode is the number itself; for example, a termsofuseAt of 5
      // contributes 5 at its XOR step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (termsofuse == null) ? 0 : termsofuse.hashCode();
        h *= 1000003;
        h ^= (privacypolicy == null) ? 0 : privacypolicy.hashCode();
        h *= 1000003;
        h ^= (termsofuseAt == null) ? 0 : termsofuseAt.hashCode();
        h *= 1000003;
        h ^= (privacypolicyAt == null) ? 0 : privacypolicyAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no nested mapper because Agree contains no object fields, so it keeps no state between
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Agree> {
      @Override
      public Agree map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String termsofuse = reader.readString($responseFields[1]);
        final String privacypolicy = reader.readString($responseFields[2]);
        final Integer termsofuseAt = reader.readInt($responseFields[3]);
        final Integer privacypolicyAt = reader.readInt($responseFields[4]);
        return new Agree(__typename, termsofuse, privacypolicy, termsofuseAt, privacypolicyAt);
      }
    }
  }
}
