/*
 * Defines a GraphQL query with no variables that fetches the current member's __typename and
 * userdata. It also converts the response into immutable value objects and back. The query object
 * gives the Apollo runtime the document, identifier and name, and supplies Data.Mapper as the
 * entry point for parsing. Parsing runs top-down: Data.Mapper reads the optional member object and
 * passes its contents to Member.Mapper, which reads two strings in the order of
 * Member.$responseFields. The marshaller() methods walk the same path to write the data back out,
 * and each value class caches its toString and hashCode because all its fields are final.
 */
package io.lorrerel.common;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

public final class UserDataQuery implements Query<UserDataQuery.Data, UserDataQuery.Data, Operation.Variables> {
  /**
   * The selection set here must match the ResponseField arrays below, because the mappers read
   * only the fields listed in those arrays.
   */
  public static final String OPERATION_DEFINITION = "query UserData {\n"
      + "  member {\n"
      + "    __typename\n"
      + "    userdata\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "368960fd75f03be2575f5d91e8be9a823c2f878d2ca3a1323562c91ba75ea1f4";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UserData";
    }
  };

  private final Operation.Variables variables;

  public UserDataQuery() {
    // The query declares no variables, so every instance shares Operation.EMPTY_VARIABLES.
    variables = Operation.EMPTY_VARIABLES;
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
  public UserDataQuery.Data wrapData(UserDataQuery.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UserDataQuery.Data> responseFieldMapper() {
    // Each call returns a new mapper, and that mapper owns its own Member.Mapper, so no mapper
    // state is shared between calls.
    return new UserDataQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    public UserDataQuery build() {
      return new UserDataQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The fourth argument marks member as optional, which is why the Data constructor, equals,
     * hashCode and marshaller all accept a null member.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("member", "member", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final Member member;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Member member) {
      this.member = member;
    }

    public Member member() {
      return this.member;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null member is written as a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], member != null ? member.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The fields are final, so the string built on the first call stays correct. Threads that
      // race here may each build it, but they build equal strings.
      if ($toString == null) {
        $toString = "Data{"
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
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.member == null) ? (that.member == null) : this.member.equals(that.member));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile flag is set, so a thread that sees the flag as
      // true also sees the stored hash. Example: with member null, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (member == null) ? 0 : member.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Member member = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Member>() {
          @Override
          public Member read(ResponseReader reader) {
            return memberFieldMapper.map(reader);
          }
        });
        return new Data(member);
      }
    }
  }

  public static class Member {
    /**
     * __typename is required (fourth argument false) and userdata is optional. Mapper and
     * marshaller address them by index 0 and 1, so reordering this array changes which value each
     * read or write gets.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userdata", "userdata", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String userdata;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(String __typename, String userdata) {
      // A missing __typename fails here with "__typename == null". This matters because equals and
      // hashCode call methods on __typename without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userdata = userdata;
    }

    public String __typename() {
      return this.__typename;
    }

    public String userdata() {
      return this.userdata;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userdata);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "userdata=" + userdata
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
        return this.__typename.equals(that.__typename)
         && ((this.userdata == null) ? (that.userdata == null) : this.userdata.equals(that.userdata));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field is folded in as h = h * 1000003 ^ fieldHash, and int overflow wraps. A null
        // userdata adds 0, so typename t with null userdata hashes to (1000003 ^ t.hashCode()) *
        // 1000003.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userdata == null) ? 0 : userdata.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userdata = reader.readString($responseFields[1]);
        return new Member(__typename, userdata);
      }
    }
  }
}
