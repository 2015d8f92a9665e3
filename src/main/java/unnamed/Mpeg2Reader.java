/*
 * Reads an MPEG-2 video elementary stream: consume passes every byte to trackOutput at once, then
 * scans for start codes to mark where samples begin. Until the format is known, the sequence
 * header and its first extension are gathered in seqHeaderBuffer and parsed into a Format and a
 * frame duration. A picture or sequence header start code closes the pending sample, whose size is
 * counted back from totalBytes. createTracks must run before consume, and packetStarted supplies
 * the time of the next sample.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2Reader implements StreamReader {
    /**
     * Indexed by frame_rate_code minus 1.
     */
    private static final double[]frameRates={23.976023976023978,24.0,25.0,29.97002997002997,30.0,50.0,59.94005994005994,60.0};
    private final boolean[] prefixFlags;
    private final SequenceHeaderBuffer seqHeaderBuffer;
    private long frameDurationUs;
    private String formatId;
    private boolean gopStarted;
    private boolean hasFormat;
    private long lastStartBytes;
    private boolean started;
    private boolean sampleHasPicture;
    /**
     * Time from the latest packetStarted, set back to the no-time sentinel once a sample takes it.
     */
    private long pendingTimeUs;
    private long sampleTimeUs;
    private long totalBytes;
    private TrackOutput trackOutput;

    /**
     * Clears start code scanning and header gathering and zeroes the byte count; hasFormat and the
     * sample times are kept.
     */
    @Override
    public void reset() {
       StartCodeUtil.resetPrefixFlags(prefixFlags);
       seqHeaderBuffer.reset();
       totalBytes=0L;
       started=false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        formatId=trackIdGenerator.getFormatId();
        trackOutput=extractorOutput.track(trackIdGenerator.getTrackId(),2);
    }

    @Override
    public void packetStarted(long timeUs, boolean isKeyframe) {
        pendingTimeUs=timeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        int offset=data.getPosition();
        int limit=data.limit();
        byte[] dataArray = data.data;
        // Added before scanning, so throughout the loop totalBytes is the stream position of
        // limit.
        totalBytes+=data.bytesLeft();
        trackOutput.sampleData(data, data.bytesLeft());
        while(true){
            int startCodeOffset = StartCodeUtil.findStartCode(dataArray, offset, limit, prefixFlags);
            if(startCodeOffset==limit){
                if(!hasFormat){
                    seqHeaderBuffer.append(dataArray,offset,limit);
                }
                return;
            }else{
                int startCodeValue = data.data[startCodeOffset+3]&0xFF;
                if(!hasFormat){
                    int lengthToStartCode = startCodeOffset - offset;
                    if(lengthToStartCode>0){
                        seqHeaderBuffer.append(dataArray,offset,startCodeOffset);
                    }
                    // A start code lying before offset means part of its prefix was already
                    // appended; feedStartCode trims those bytes so the header buffer ends before
                    // the prefix.
                    int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                    // True at the first start code after the header and its optional extension, so
                    // the buffer then holds just the header.
                    if(seqHeaderBuffer.feedStartCode(startCodeValue,bytesAlreadyPassed)){
                        Pair<Format, Long> result = parseSequenceHeader(seqHeaderBuffer, formatId);
                        trackOutput.format(result.first);
                        frameDurationUs=result.second;
                        hasFormat=true;
                    }
                }
                // Picture start code (0) or sequence header start code (179) closes the pending sample
                if(startCodeValue==0||startCodeValue==179){
                    // These bytes belong to the next sample: with totalBytes 1000, lastStartBytes
                    // 400 and 50 bytes here, the closing sample is 550 bytes ending 50 bytes
                    // before the end, and the next one starts at 950.
                    int bytesWrittenPastPosition = limit - startCodeOffset;
                    // A sample is emitted only after a recorded start, when it holds a picture and
                    // once the format is out.
                    if(this.started&&this.sampleHasPicture&&this.hasFormat){
                        int flags;
                        if(this.gopStarted){
                            flags=1;
                        }else{
                            flags=0;
                        }
                        this.trackOutput.sampleMetadata(this.sampleTimeUs,flags,((int)(this.totalBytes-this.lastStartBytes))-bytesWrittenPastPosition,bytesWrittenPastPosition,null);
                    }
                    // A picture-less sample keeps its start, so a sequence header and the picture
                    // after it share one sample.
                    if(!this.started||this.sampleHasPicture){
                        this.lastStartBytes=this.totalBytes-bytesWrittenPastPosition;
                        long timeUs=this.pendingTimeUs;
                        // No packet time: extrapolate by one frame, so 100000 us at 25 fps gives
                        // 140000, or start at 0 for the first sample.
                        if(timeUs==-9223372036854775807L){
                            if(this.started){
                                timeUs=this.sampleTimeUs+this.frameDurationUs;
                            }else{
                                timeUs=0;
                            }
                        }
                        this.sampleTimeUs=timeUs;
                        this.gopStarted = false;
                        this.pendingTimeUs = -9223372036854775807L;
                        this.started = true;
                    }
                    this.sampleHasPicture = startCodeValue == 0;
                }else{
                    // 184 is the GOP start code, which makes the current sample's flags 1.
                    if(startCodeValue==184){
                        this.gopStarted=true;
                    }
                }
                offset = startCodeOffset + 3;
            }
        }
    }

    @Override
    public void packetFinished() {

    }
    /**
     * data[0..3] hold the prefix and 179, so width and height are 12-bit fields from data[4];
     * bytes 2D 01 E0 give 720 by 480.
     */
    private static Pair<Format,Long> parseSequenceHeader(SequenceHeaderBuffer sequenceHeaderData, String formatId){
        byte[] data = Arrays.copyOf(sequenceHeaderData.data, sequenceHeaderData.length);
        int width=(data[4]&0xFF)<<4|(data[5]&0xF0)>>4;
        int height=(data[5]&0xF)<<8|(data[6]&0xFF);
        float pixelWidthHeightRatio=1.0f;
        int pixel_aspect_ratio = (data[7]&0xF0)>>4;
        // Codes 2, 3 and 4 scale height over width by 4/3, 16/9 and 121/100; 720x480 at code 2
        // gives 1920/2160, about 0.889.
        switch(pixel_aspect_ratio){
            case 2:
                pixelWidthHeightRatio=(float)(height*4)/(float)(width*3);
                break;
            case 3:
                pixelWidthHeightRatio=(float)(height*16)/(float)(width*9);
                break;
            case 4:
                pixelWidthHeightRatio=(float)(height*121)/(float)(width*100);
                break;
            default:
                pixelWidthHeightRatio=1.0f;
        }
        // Code 0 becomes -1 and fails the range check, leaving duration 0; code 4 gives 29.97 fps
        // and 33366 us.
        int frame_rate_code=(data[7]&0x0F)-1;
        long frameDurationUs=0L;
        if(frame_rate_code>=0&&frame_rate_code<frameRates.length){
            double frameRate=frameRates[frame_rate_code];
            int extension_offset=sequenceHeaderData.extensionOffset;
            // Extension fields n and d scale the rate by (n+1)/(d+1) when they differ, so n 1 and
            // d 0 doubles it.
            int frame_rate_extension_n=(data[extension_offset+9]&0x60)>>5;
            int frame_rate_extension_d=data[extension_offset+9]&0x1F;
            if(frame_rate_extension_n!=frame_rate_extension_d){
                frameRate*=((double)(frame_rate_extension_n+1))/((double)(frame_rate_extension_d+1));
            }
            frameDurationUs=(long)(1000000.0d/frameRate);
        }
        return Pair.create(Format.createVideoSampleFormat(formatId, "video/mpeg2", null, -1, -1, width, height, -1.0f, Collections.singletonList(data), -1, pixelWidthHeightRatio, null), Long.valueOf(frameDurationUs));
    }
    public Mpeg2Reader(){
        this.prefixFlags=new boolean[4];
        this.seqHeaderBuffer=new SequenceHeaderBuffer(128);
    }
    /**
     * Gathers bytes from a sequence header start code to the next start code other than a first
     * extension; append ignores data while not collecting.
     */
    private static final class SequenceHeaderBuffer{
        private static final byte[]START_CODE={(byte)0,(byte)0,(byte)1};
        private boolean collecting;
        public byte[] data;
        public int extensionOffset;
        public int length;
        public SequenceHeaderBuffer(int initialCapacity){
            this.data=new byte[initialCapacity];
        }
        public void reset(){
            this.collecting=false;
            this.length=0;
            this.extensionOffset=0;
        }
        public boolean feedStartCode(int startCodeValue,int bytesAlreadyPassed){
            if(this.collecting){
                this.length-=bytesAlreadyPassed;
                // Only the first extension stays inside the header; its offset is where
                // parseSequenceHeader reads the rate extension.
                if(this.extensionOffset==0&&startCodeValue==181){
                    this.extensionOffset=this.length;
                }else{
                    this.collecting=false;
                    return true;
                }
            }else{
                if(startCodeValue==179){
                    this.collecting=true;
                }
            }
            append(START_CODE, 0, START_CODE.length);
            return false;
        }
        public void append(byte[]newData,int offset,int limit){
            if(this.collecting){
                int readLength=limit-offset;
                if(this.data.length<this.length+readLength){
                    // Grows to twice the needed size, so 120 bytes held plus 20 new gives 280.
                    this.data=Arrays.copyOf(this.data,(this.length+readLength)*2);
                }
                System.arraycopy(newData,offset,this.data,this.length,readLength);
                this.length+=readLength;
            }
        }
    }
}
