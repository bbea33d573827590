/*
 * Protobuf-lite style message holding a name, two booleans and a count, with a shared default
 * instance and a builder that writes through to its wrapped instance. dynamicMethod maps a method
 * number through ProtoDispatch.methodSwitch to one of these: a new instance, a builder, the
 * default instance, the lazily built parser or a fixed value. setName records presence by setting
 * bit 1 of bitField, and hasCount reads bit 8.
 */
package unnamed;

public final class MediaInfo extends GeneratedMessage<MediaInfo, MediaInfo.MediaInfoBuilder> implements MessageLiteOrBuilder {
   public static volatile Parser<MediaInfo> parser;
   public static final MediaInfo DEFAULT_INSTANCE = new MediaInfo();
   // presence bits of the optional fields
   public int bitField;
   public boolean enabled;
   public boolean hidden;
   public int count;
   public String name = "";

   static {
      // Runs once when the class loads, so DEFAULT_INSTANCE is registered before anything else in
      // this class can be used.
      registerDefaultInstance(MediaInfo.class, DEFAULT_INSTANCE);
   }

   public static MediaInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setName(String name) {
      // getClass() throws NullPointerException for a null name before any field changes, so a
      // rejected call leaves bitField and name untouched.
      name.getClass();
      this.bitField |= 1;
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean isHidden() {
      return this.hidden;
   }

   public final boolean hasCount() {
      return (this.bitField & 8) != 0;
   }

   public final int getCount() {
      return this.count;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The method number is 1-based and indexes methodSwitch at method - 1. Any mapped value
      // outside 1 to 7 throws UnsupportedOperationException.
      switch (ProtoDispatch.methodSwitch[method - 1]) {
         case 1:
            return new MediaInfo();
         case 2:
            return new MediaInfo.MediaInfoBuilder(null);
         case 3:
            Object[] fieldInfo = new Object[]{"", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // lazily create the parser with double-checked locking
            Parser<MediaInfo> result = parser;
            // parser is volatile, so the unsynchronized first read sees either null or a fully
            // built parser. The second read inside the lock stops two threads from both creating
            // one.
            if (result == null) {
               synchronized (MediaInfo.class) {
                  result = parser;
                  if (result == null) {
                     result = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                     parser = result;
                  }
               }
            }
            return result;
         case 6:
            return (byte)1;
         case 7:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static void setName(MediaInfo message, String name) {
      message.setName(name);
   }

   public static final class MediaInfoBuilder extends GeneratedMessage.GeneratedBuilder<MediaInfo, MediaInfo.MediaInfoBuilder> implements MessageLiteOrBuilder {
      public MediaInfoBuilder() {
         super(MediaInfo.getDefaultInstance());
      }

      public final MediaInfo.MediaInfoBuilder setName(String name) {
         // Once isBuilt is set, copyOnWrite runs before the write and the flag is cleared, so
         // later setters on this builder skip the copy.
         if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
         }

         MediaInfo.setName(this.instance, name);
         return this;
      }

      public final String getName() {
         return this.instance.getName();
      }

      public final boolean isEnabled() {
         return this.instance.isEnabled();
      }

      public final boolean isHidden() {
         return this.instance.isHidden();
      }

      public final boolean hasCount() {
         return this.instance.hasCount();
      }

      public final int getCount() {
         return this.instance.getCount();
      }

      /**
       * The marker argument is ignored; dynamicMethod passes null here to get a builder over the
       * default instance.
       */
      public MediaInfoBuilder(ProtoDispatch marker) {
         this();
      }
   }
}
