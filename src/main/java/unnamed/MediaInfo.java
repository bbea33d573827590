package unnamed;

public final class MediaInfo extends n04<MediaInfo, MediaInfo.MediaInfoBuilder> implements b24 {
   public static volatile g24<MediaInfo> parser;
   public static final MediaInfo DEFAULT_INSTANCE = new MediaInfo();
   // presence bits of the optional fields
   public int bitField;
   public boolean enabled;
   public boolean hidden;
   public int count;
   public String name = "";

   static {
      n04.a(MediaInfo.class, DEFAULT_INSTANCE);
   }

   public static MediaInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setName(String name) {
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
   public final Object a(int method, Object arg0, Object arg1) {
      switch (rw3.a[method - 1]) {
         case 1:
            return new MediaInfo();
         case 2:
            return new MediaInfo.MediaInfoBuilder(null);
         case 3:
            Object[] fieldInfo = new Object[]{"", "", "", "", ""};
            return n04.a(DEFAULT_INSTANCE, "", fieldInfo);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // lazily create the parser with double-checked locking
            g24 result = parser;
            if (result == null) {
               synchronized (MediaInfo.class) {
                  result = parser;
                  if (result == null) {
                     result = new n04.a<>(DEFAULT_INSTANCE);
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

   public static final class MediaInfoBuilder extends n04.b<MediaInfo, MediaInfo.MediaInfoBuilder> implements b24 {
      public MediaInfoBuilder() {
         super(MediaInfo.getDefaultInstance());
      }

      public final MediaInfo.MediaInfoBuilder setName(String name) {
         if (this.d) {
            this.g();
            this.d = false;
         }

         MediaInfo.setName((MediaInfo)this.c, name);
         return this;
      }

      public final String getName() {
         return ((MediaInfo)this.c).getName();
      }

      public final boolean isEnabled() {
         return ((MediaInfo)this.c).isEnabled();
      }

      public final boolean isHidden() {
         return ((MediaInfo)this.c).isHidden();
      }

      public final boolean hasCount() {
         return ((MediaInfo)this.c).hasCount();
      }

      public final int getCount() {
         return ((MediaInfo)this.c).getCount();
      }

      public MediaInfoBuilder(rw3 marker) {
         this();
      }
   }
}
