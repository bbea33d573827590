/*
 * Protobuf-lite style message with a single optional PayloadMessage field, whose default instance
 * is created and registered when the class loads. dynamicMethod runs the generated-message
 * operations, choosing a case by mapping the method number through ProtoDispatch.methodSwitch. The
 * parser is created lazily, once, with double-checked locking.
 */
package unnamed;

public final class WrapperMessage extends GeneratedMessage<WrapperMessage, WrapperMessage.Builder> implements MessageLiteOrBuilder {

  public static volatile Parser<WrapperMessage> PARSER;
  public static final WrapperMessage DEFAULT_INSTANCE;
  public PayloadMessage payload_;

  static {
    WrapperMessage instance = new WrapperMessage();
    DEFAULT_INSTANCE = instance;
    registerDefaultInstance(WrapperMessage.class, instance);
  }

  public static WrapperMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static WrapperMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public final PayloadMessage getPayload() {
    PayloadMessage result = this.payload_;
    // An unset payload reads as PayloadMessage's default instance, so callers never get null.
    return result == null ? PayloadMessage.getDefaultInstanceForType() : result;
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // The method number is shifted down by one to index the dispatch table.
    switch (ProtoDispatch.methodSwitch[method - 1]) {
      case 1:
        return new WrapperMessage();
      case 2:
        return new Builder(null);
      case 3:
        {
          Object[] objects = {""};
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          Parser<WrapperMessage> parser = PARSER;
          // PARSER is volatile, so a thread that reads a non-null value sees a fully built parser.
          if (parser == null) {
            synchronized (WrapperMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      case 6:
        return (byte)1;
      case 7:
        return null;
      default:
        // Any mapped value outside 1 to 7 is rejected.
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends GeneratedMessage.GeneratedBuilder<WrapperMessage, Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(WrapperMessage.getDefaultInstanceForType());
    }

    /**
     * The dispatch argument is ignored; this constructor only calls the no-argument one.
     */
    public Builder(ProtoDispatch dispatch) {
      this();
    }
  }
}
