package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/** Interface for schema-specific marshalling to and from the wire. */
public interface MessageSchema<T> {

  /** Creates a new message instance. */
  T newInstance();

  /** Gets the hash code of a message. */
  int hashCode(T message);

  /** Tests two messages for equality. */
  boolean equals(T message, T other);

  /** Merge {@code source} into {@code target}. */
  void mergeFrom(T target, T source);

  /** Merge into {@code target} from the given {@link WireReader}. */
  void mergeFrom(T target, WireReader reader);

  /** Merge the bytes of {@code data} between {@code position} and {@code limit} into {@code target}. */
  void mergeFrom(
      T target, byte[] data, int position, int limit, ParseContext registers)
      throws InvalidProtocolBufferException;

  /** Freezes the contents of this message to prevent future modification. */
  void makeImmutable(T message);

  /** Determines whether all necessary fields are set. */
  boolean isInitialized(T message);

  /** Computes the size of the message for all present data. */
  int getSerializedSize(T message);
}
