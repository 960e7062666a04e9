/*
 * Defines an immutable GraphQL input object with three optional fields and writes them out through
 * Apollo's input marshaller. The Builder holds each field as an Input, which is absent by default,
 * and build passes them to the package-private constructor. When marshaller runs, it writes only
 * the fields whose Input is defined. hashCode and equals both work over the three Input wrappers,
 * so objects built with the same calls compare equal and hash alike.
 */
package io.lorrerel.common.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class GDPRInput implements InputType {
  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  private final Input<Integer> status;

  private final Input<String> email_verified;

  private final Input<java.util.List<String>> checked_story_category_ids;

  GDPRInput(Input<Integer> status, Input<String> email_verified,
      Input<java.util.List<String>> checked_story_category_ids) {
    this.status = status;
    this.email_verified = email_verified;
    this.checked_story_category_ids = checked_story_category_ids;
  }

  /**
   * Returns null both when the field was never set and when it was set to null explicitly.
   */
  public Integer status() {
    return this.status.value;
  }

  public String email_verified() {
    return this.email_verified.value;
  }

  public java.util.List<String> checked_story_category_ids() {
    return this.checked_story_category_ids.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely, while a field set to null through the Builder is
        // defined and is written with a null value; e.g. builder().status(1).build() writes only
        // status = 1.
        if (status.defined) {
          writer.writeInt("status", status.value);
        }
        if (email_verified.defined) {
          writer.writeString("email_verified", email_verified.value);
        }
        if (checked_story_category_ids.defined) {
          // A null list is written as null, not as an empty list, and a non-null list is streamed
          // item by item, in list order, through the ListWriter callback.
          writer.writeList("checked_story_category_ids", checked_story_category_ids.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : checked_story_category_ids.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached, which works because the fields are final. $hashCode is
    // written before the volatile flag, so a thread that sees the flag set also sees the stored
    // hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= status.hashCode();
      h *= 1000003;
      h ^= email_verified.hashCode();
      h *= 1000003;
      h ^= checked_story_category_ids.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GDPRInput) {
      GDPRInput that = (GDPRInput) o;
      return this.status.equals(that.status)
       && this.email_verified.equals(that.email_verified)
       && this.checked_story_category_ids.equals(that.checked_story_category_ids);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so a field never touched on the Builder is left out when
     * marshalling.
     */
    private Input<Integer> status = Input.absent();

    private Input<String> email_verified = Input.absent();

    private Input<java.util.List<String>> checked_story_category_ids = Input.absent();

    Builder() {
    }

    /**
     * fromNullable is used, so passing null marks the field as defined with a null value instead
     * of leaving it absent.
     */
    public Builder status(Integer status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    public Builder email_verified(String email_verified) {
      this.email_verified = Input.fromNullable(email_verified);
      return this;
    }

    public Builder checked_story_category_ids(java.util.List<String> checked_story_category_ids) {
      this.checked_story_category_ids = Input.fromNullable(checked_story_category_ids);
      return this;
    }

    /**
     * Takes a ready-made Input, e.g. Input.absent() to undo an earlier setter. The wrapper itself
     * must not be null; otherwise checkNotNull fails with the given message.
     */
    public Builder statusInput(Input<Integer> status) {
      this.status = Utils.checkNotNull(status, "status == null");
      return this;
    }

    public Builder email_verifiedInput(Input<String> email_verified) {
      this.email_verified = Utils.checkNotNull(email_verified, "email_verified == null");
      return this;
    }

    public Builder checked_story_category_idsInput(
        Input<java.util.List<String>> checked_story_category_ids) {
      this.checked_story_category_ids = Utils.checkNotNull(checked_story_category_ids, "checked_story_category_ids == null");
      return this;
    }

    public GDPRInput build() {
      return new GDPRInput(status, email_verified, checked_story_category_ids);
    }
  }
}
