/*
 * Wraps a non-null object as a key. Equality and hashing use the object's own equals and hashCode,
 * while the digest is fed the bytes of its toString in CHARSET.
 */
package app.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.option.Key;

/**
 * A key based on an object's {@link #toString} method that can be added to a message digest.
 */
public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(@NonNull Object object) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check rejects null
    // early.
    if (object == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.object = object;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false.
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
