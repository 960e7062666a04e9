/*
 * Packages the SetUserData GraphQL mutation for the Apollo client: the operation text, its two
 * required string variables and the mapping of the server's reply. A caller creates an instance
 * through the constructor or the Builder, and both reject a null projectId or userdata. The client
 * then reads queryDocument(), operationId() and variables() to send the request. Data.Mapper turns
 * the reply back into objects and hands the nested setUserData object to SetUserData.Mapper. Only
 * __typename is selected, so a successful reply carries nothing else, and both result types cache
 * their toString and hashCode values.
 */
package io.lorrerel.common;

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

public final class SetUserDataMutation implements Mutation<SetUserDataMutation.Data, SetUserDataMutation.Data, SetUserDataMutation.Variables> {
  /**
   * Both variables are declared String! (non-null), which is why the constructor and
   * Builder.build() refuse null for either. The variable names must match the keys used in
   * Variables and in Data.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation SetUserData($projectId: String!, $userdata: String!) {\n"
      + "  setUserData(input: {projectId: $projectId, userdata: $userdata}) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(), so every instance reports the same identifier whatever
   * its variables.
   */
  public static final String OPERATION_ID = "b77bc16bf398b927d281ebcd11590b171acc37c2958a277cf5776c2242175ae7";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SetUserData";
    }
  };

  private final SetUserDataMutation.Variables variables;

  /**
   * Both checks run before Variables is built, so a constructed mutation always carries non-null
   * projectId and userdata.
   */
  public SetUserDataMutation(String projectId, String userdata) {
    Utils.checkNotNull(projectId, "projectId == null");
    Utils.checkNotNull(userdata, "userdata == null");
    variables = new SetUserDataMutation.Variables(projectId, userdata);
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
  public SetUserDataMutation.Data wrapData(SetUserDataMutation.Data data) {
    return data;
  }

  @Override
  public SetUserDataMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SetUserDataMutation.Data> responseFieldMapper() {
    return new SetUserDataMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters can be called in any order and nothing is checked until build(), so a skipped setter
   * shows up there as a failed null check.
   */
  public static final class Builder {
    private String projectId;

    private String userdata;

    Builder() {
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder userdata(String userdata) {
      this.userdata = userdata;
      return this;
    }

    public SetUserDataMutation build() {
      Utils.checkNotNull(projectId, "projectId == null");
      Utils.checkNotNull(userdata, "userdata == null");
      return new SetUserDataMutation(projectId, userdata);
    }
  }

  /**
   * Keeps each value twice: in fields for the typed getters and the marshaller, and in valueMap
   * for map-based callers. LinkedHashMap keeps insertion order, so valueMap() lists projectId
   * before userdata. The map is transient, so Java serialization leaves it out.
   */
  public static final class Variables extends Operation.Variables {
    private final String projectId;

    private final String userdata;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String projectId, String userdata) {
      this.projectId = projectId;
      this.userdata = userdata;
      this.valueMap.put("projectId", projectId);
      this.valueMap.put("userdata", userdata);
    }

    public String projectId() {
      return projectId;
    }

    public String userdata() {
      return userdata;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the map read-only on each call, so callers cannot change the values that marshal()
      // also writes from the fields.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the same names, and in the same order, as the $projectId and $userdata
          // declarations in the operation text.
          writer.writeString("projectId", projectId);
          writer.writeString("userdata", userdata);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single setUserData field. Its input argument binds each property to the
     * operation variable of the same name. The true marks the field optional, so a null object in
     * the reply is accepted, and the empty list means no conditions apply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("setUserData", "setUserData", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("projectId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "projectId")
          .build())
          .put("userdata", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userdata")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no object; equals, hashCode and the marshaller all allow for
     * that.
     */
    final SetUserData setUserData;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(SetUserData setUserData) {
      this.setUserData = setUserData;
    }

    public SetUserData setUserData() {
      return this.setUserData;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When there is no child object, writes null for the whole field instead of asking a
          // missing child for its marshaller.
          writer.writeObject($responseFields[0], setUserData != null ? setUserData.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and then reused. The fields are final, so if two threads both build it
      // they produce the same text.
      if ($toString == null) {
        $toString = "Data{"
          + "setUserData=" + setUserData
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
        return ((this.setUserData == null) ? (that.setUserData == null) : this.setUserData.equals(that.setUserData));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then xors in the child's hash; with setUserData null
      // the result is 1000003. The value is written before the flag and both are volatile, so a
      // thread that sees the flag set also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (setUserData == null) ? 0 : setUserData.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SetUserData.Mapper setUserDataFieldMapper = new SetUserData.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader runs only when the field holds an object; otherwise setUserData stays
        // null and Data is still built.
        final SetUserData setUserData = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SetUserData>() {
          @Override
          public SetUserData read(ResponseReader reader) {
            return setUserDataFieldMapper.map(reader);
          }
        });
        return new Data(setUserData);
      }
    }
  }

  public static class SetUserData {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null: the constructor checks it, so a reply without __typename fails while mapping,
     * matching the false (not optional) flag in $responseFields.
     */
    final String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SetUserData(String __typename) {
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
        $toString = "SetUserData{"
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
      if (o instanceof SetUserData) {
        SetUserData that = (SetUserData) o;
        // __typename is never null, so it is compared with no null guard.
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

    public static final class Mapper implements ResponseFieldMapper<SetUserData> {
      @Override
      public SetUserData map(ResponseReader reader) {
        // Reads the one selected field and lets the constructor reject a missing value.
        final String __typename = reader.readString($responseFields[0]);
        return new SetUserData(__typename);
      }
    }
  }
}
