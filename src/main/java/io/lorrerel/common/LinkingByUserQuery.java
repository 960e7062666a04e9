/*
 * Defines one GraphQL read that looks up the linked member for a given project, username and
 * provider, and maps the response to and from typed Java objects. A caller builds it with the
 * constructor or the Builder, and both reject null arguments. Variables then supplies the three
 * strings as a map and through a marshaller. When a response arrives, responseFieldMapper() yields
 * a Data.Mapper, which reads linkingByUser and hands each nested level to LinkingByUser.Mapper and
 * then Member_id.Mapper. Each level's marshaller writes the same fields back out in the same
 * order, and every response object is immutable and caches its toString and hashCode.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

public final class LinkingByUserQuery implements Query<LinkingByUserQuery.Data, LinkingByUserQuery.Data, LinkingByUserQuery.Variables> {
  /**
   * The three $-variables declared here must match the keys written by Variables. The selected
   * fields must match the ResponseField arrays in Data, LinkingByUser and Member_id, because the
   * mappers read the response by those names.
   */
  public static final String OPERATION_DEFINITION = "query LinkingByUser($project_id: String!, $username: String!, $provider: String!) {\n"
      + "  linkingByUser(project_id: $project_id, username: $username, provider: $provider) {\n"
      + "    __typename\n"
      + "    member_id {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(); it is a fixed string and is not derived from the
   * variables at runtime.
   */
  public static final String OPERATION_ID = "3851f334a79f5ea9332473ecf3eb9b1acc86286237810f933c3389a0fed139d2";

  /**
   * A single shared instance, returned by name() for every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LinkingByUser";
    }
  };

  private final LinkingByUserQuery.Variables variables;

  /**
   * Any null argument fails here, so a Variables instance never holds a null; all three variables
   * are declared required (String!) in the query text.
   */
  public LinkingByUserQuery(String project_id, String username, String provider) {
    Utils.checkNotNull(project_id, "project_id == null");
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(provider, "provider == null");
    variables = new LinkingByUserQuery.Variables(project_id, username, provider);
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
  public LinkingByUserQuery.Data wrapData(LinkingByUserQuery.Data data) {
    return data;
  }

  @Override
  public LinkingByUserQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LinkingByUserQuery.Data> responseFieldMapper() {
    return new LinkingByUserQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the three arguments. Setters may be called in any order and any number
   * of times, the last value wins, and nothing is checked until build().
   */
  public static final class Builder {
    private String project_id;

    private String username;

    private String provider;

    Builder() {
    }

    public Builder project_id(String project_id) {
      this.project_id = project_id;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder provider(String provider) {
      this.provider = provider;
      return this;
    }

    /**
     * The constructor repeats these checks, so a missing setter call fails either way; for
     * example, builder().project_id("p").username("u").build() fails because provider is still
     * null.
     */
    public LinkingByUserQuery build() {
      Utils.checkNotNull(project_id, "project_id == null");
      Utils.checkNotNull(username, "username == null");
      Utils.checkNotNull(provider, "provider == null");
      return new LinkingByUserQuery(project_id, username, provider);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String project_id;

    private final String username;

    private final String provider;

    /**
     * Insertion order fixes iteration to project_id, username, provider. Marking the map transient
     * keeps it out of Java serialization, while the three fields are still serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String project_id, String username, String provider) {
      this.project_id = project_id;
      this.username = username;
      this.provider = provider;
      this.valueMap.put("project_id", project_id);
      this.valueMap.put("username", username);
      this.valueMap.put("provider", provider);
    }

    public String project_id() {
      return project_id;
    }

    public String username() {
      return username;
    }

    public String provider() {
      return provider;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("project_id", project_id);
          writer.writeString("username", username);
          writer.writeString("provider", provider);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single root field, linkingByUser, with each argument bound to the query
     * variable of the same name. The true flag marks the field optional, so a null result becomes
     * a null LinkingByUser in Data.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("linkingByUser", "linkingByUser", new UnmodifiableMapBuilder<String, Object>(3)
        .put("project_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "project_id")
        .build())
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "username")
        .build())
        .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "provider")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final LinkingByUser linkingByUser;

    /**
     * Caches for toString and hashCode, made volatile so that a value computed on one thread is
     * seen by others. Two threads may compute a value at the same time, but both get the same
     * result because the fields it depends on are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(LinkingByUser linkingByUser) {
      this.linkingByUser = linkingByUser;
    }

    public LinkingByUser linkingByUser() {
      return this.linkingByUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null linkingByUser is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[0], linkingByUser != null ? linkingByUser.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "linkingByUser=" + linkingByUser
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
        return ((this.linkingByUser == null) ? (that.linkingByUser == null) : this.linkingByUser.equals(that.linkingByUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null linkingByUser the result is 1 * 1000003 ^ 0 = 1000003. The hash is stored
      // before the flag is set, so a thread that sees the flag true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (linkingByUser == null) ? 0 : linkingByUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final LinkingByUser.Mapper linkingByUserFieldMapper = new LinkingByUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner reader hands the nested object to the shared LinkingByUser.Mapper; the result
        // may be null because the field is declared optional.
        final LinkingByUser linkingByUser = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<LinkingByUser>() {
          @Override
          public LinkingByUser read(ResponseReader reader) {
            return linkingByUserFieldMapper.map(reader);
          }
        });
        return new Data(linkingByUser);
      }
    }
  }

  public static class LinkingByUser {
    /**
     * The mapper and marshaller index this array by position: 0 for __typename and 1 for
     * member_id. Only member_id is marked optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("member_id", "member_id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Member_id member_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public LinkingByUser(String __typename, Member_id member_id) {
      // __typename is required, so every instance has a non-null type name, which equals() and
      // hashCode() use without a null check; member_id may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.member_id = member_id;
    }

    public String __typename() {
      return this.__typename;
    }

    public Member_id member_id() {
      return this.member_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], member_id != null ? member_id.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LinkingByUser{"
          + "__typename=" + __typename + ", "
          + "member_id=" + member_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LinkingByUser) {
        LinkingByUser that = (LinkingByUser) o;
        // Compares __typename directly, relying on the constructor's non-null check, and compares
        // member_id with a null-aware test.
        return this.__typename.equals(that.__typename)
         && ((this.member_id == null) ? (that.member_id == null) : this.member_id.equals(that.member_id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes the fields in declaration order: h = (1 * 1000003 ^ hash(__typename)) * 1000003 ^
        // hash(member_id), where a null member_id contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (member_id == null) ? 0 : member_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LinkingByUser> {
      final Member_id.Mapper member_idFieldMapper = new Member_id.Mapper();

      @Override
      public LinkingByUser map(ResponseReader reader) {
        // Fields are read in array order; a response without __typename makes the constructor's
        // check fail.
        final String __typename = reader.readString($responseFields[0]);
        final Member_id member_id = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Member_id>() {
          @Override
          public Member_id read(ResponseReader reader) {
            return member_idFieldMapper.map(reader);
          }
        });
        return new LinkingByUser(__typename, member_id);
      }
    }
  }

  public static class Member_id {
    /**
     * Both fields are non-optional; id is declared as CustomType.ID but is held as a String.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member_id(String __typename, String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Unlike LinkingByUser, both values are required here, so a Member_id is never built with a
      // null id.
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // produced for index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member_id{"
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
      if (o instanceof Member_id) {
        Member_id that = (Member_id) o;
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

    public static final class Mapper implements ResponseFieldMapper<Member_id> {
      @Override
      public Member_id map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Uses the same cast as the marshaller; a response without id makes the constructor's
        // check fail.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Member_id(__typename, id);
      }
    }
  }
}
