/*
 * Abstraction for looking up MediaCodec decoders for a MIME type and for the decrypt-only decoder.
 * DEFAULT trims the library's decoder list to its first entry, or returns an empty list when
 * nothing matches. Both lookups are passed through to MediaCodecUtil.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;

public interface TrackFinder {
   TrackFinder DEFAULT = new TrackFinder() {
      @Override
      public List<MediaCodecInfo> findAll(String mimeType, boolean requiresSecureDecoder) throws DecoderQueryException {
         // The third argument asks for a decoder without tunneling.
         List<MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, false);
         // Only the first listed decoder is returned, wrapped as an immutable list.
         return decoderInfos.isEmpty() ? Collections.emptyList() : Collections.singletonList(decoderInfos.get(0));
      }

      @Override
      public MediaCodecInfo findDefault() throws DecoderQueryException {
         return MediaCodecUtil.getDecryptOnlyDecoderInfo();
      }
   };

   /**
    * Set when the interface is initialized, which runs createAllFinder; its value is always true.
    */
   boolean ALL_FINDER_CREATED = createAllFinder();

   // Builds an unfiltered finder that returns every match; the instance is not kept.
   static boolean createAllFinder() {
      new TrackFinder() {
         @Override
         public List<MediaCodecInfo> findAll(String mimeType, boolean requiresSecureDecoder) throws DecoderQueryException {
            return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, false);
         }

         @Override
         public MediaCodecInfo findDefault() throws DecoderQueryException {
            return MediaCodecUtil.getDecryptOnlyDecoderInfo();
         }
      };
      return true;
   }

   /**
    * May throw DecoderQueryException when the codec list cannot be queried.
    */
   List<MediaCodecInfo> findAll(String mimeType, boolean requiresSecureDecoder) throws DecoderQueryException;

   MediaCodecInfo findDefault() throws DecoderQueryException;

}
