/*
 * Maps the GraphQL ID scalar to java.lang.String for Apollo, so ID values are read and written as
 * plain strings.
 */
package io.lorrerel.common.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The schema's custom scalars. ID travels as a string, so it needs no adapter of its own.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  }
}
