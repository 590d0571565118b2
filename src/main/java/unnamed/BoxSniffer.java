/*
 * Checks the first boxes of an input for an accepted file-type brand and for fragmentation, using
 * only peek calls. sniffBoxes walks box headers inside a search window and asks isSupportedBrand
 * about the ftyp brands. It returns null on acceptance, or a SniffFailure for the first problem
 * found. sniff and sniffFragmented call sniffBoxes with fixed arguments.
 */
package unnamed;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SniffFailure;

public abstract class BoxSniffer {
    // FourCC codes of the accepted major/compatible brands.
    public static final int[] supportedBrands = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
            1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938,
            862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144,
            1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    /**
     * The prefix rule runs first, then the heic rule, then a linear scan of supportedBrands.
     */
    public static boolean isSupportedBrand(int brand, boolean acceptHeic) {
        // Any brand starting with "3gp".
        if ((brand >>> 8) == 3368816) {
            return true;
        }
        // "heic"
        if (brand == 1751476579 && acceptHeic) {
            return true;
        }
        for (int supportedBrand : supportedBrands) {
            if (supportedBrand == brand) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes true as expectFragmented and never accepts heic.
     */
    public static SniffFailure sniff(ExtractorInput extractorInput) {
        return sniffBoxes(extractorInput, true, false);
    }

    public static SniffFailure sniffBoxes(ExtractorInput extractorInput, boolean expectFragmented, boolean acceptHeic) {
        long inputLength = extractorInput.getLength();
        // The window is the input length when it is known and at most 4096, otherwise 4096. For
        // example, length 1000 gives 1000, while 10000 or -1 gives 4096.
        int bytesToSearch = (int) (inputLength != -1 && inputLength <= 4096 ? inputLength : 4096);
        b0c buffer = new b0c(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;
        while (bytesSearched < bytesToSearch) {
            buffer.X(8);
            if (!extractorInput.peekFully(buffer.f(), 0, 8, true)) {
                break;
            }
            long atomSize = buffer.O();
            int atomType = buffer.v();
            int headerSize = 8;
            if (atomSize == 1) {
                // 64-bit extended size follows the type.
                extractorInput.peekFully(buffer.f(), 8, 8);
                headerSize = 16;
                buffer.a0(16);
                atomSize = buffer.F();
            } else if (atomSize == 0) {
                // Size 0 means the box extends to the end of the input.
                long endPosition = extractorInput.getLength();
                // With an unknown length, atomSize stays 0 and the size check below returns a
                // failure.
                if (endPosition != -1) {
                    // The 8 adds back the header already peeked. For example, length 500 with the
                    // peek position at 108 gives 400.
                    atomSize = (endPosition - extractorInput.getPeekPosition()) + 8;
                }
            }
            // A box smaller than its own header cannot be walked.
            if (atomSize < headerSize) {
                return new qk0(atomType, atomSize, headerSize);
            }
            bytesSearched += headerSize;
            // "moov": search its children as well.
            if (atomType == 1836019574) {
                // The moov body is not skipped. The window grows by its size, capped at the input
                // length, and the next header read is its first child.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1 && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                continue;
            }
            // "moof" or "mvex"
            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmented = true;
                break;
            }
            // "mdat"
            if (atomType == 1835295092) {
                foundGoodFileType = true;
            }
            // Stops when the box body would reach the window end. For example, with 8 searched, a
            // 5000-byte box and a window of 4096, 8+5000-8 ≥ 4096. An mdat seen here still counts.
            if ((bytesSearched + atomSize) - headerSize >= bytesToSearch) {
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            // "ftyp"
            if (atomType == 1718909296) {
                // The ftyp body needs at least 8 bytes.
                if (atomDataSize < 8) {
                    return new qk0(atomType, (long) atomDataSize, 8);
                }
                buffer.X(atomDataSize);
                extractorInput.peekFully(buffer.f(), 0, atomDataSize);
                int majorBrand = buffer.v();
                if (isSupportedBrand(majorBrand, acceptHeic)) {
                    foundGoodFileType = true;
                }
                buffer.c0(4);
                // Integer division drops any trailing partial brand.
                int compatibleBrandsCount = buffer.a() / 4;
                int[] compatibleBrands = null;
                if (!foundGoodFileType && compatibleBrandsCount > 0) {
                    compatibleBrands = new int[compatibleBrandsCount];
                    for (int i = 0; i < compatibleBrandsCount; i++) {
                        compatibleBrands[i] = buffer.v();
                        if (isSupportedBrand(compatibleBrands[i], acceptHeic)) {
                            foundGoodFileType = true;
                            break;
                        }
                    }
                }
                // This is only reached without a match, so the array is full, or null when there
                // were no compatible brands.
                if (!foundGoodFileType) {
                    return new rth(majorBrand, compatibleBrands);
                }
            } else if (atomDataSize != 0) {
                extractorInput.advancePeekPosition(atomDataSize);
            }
        }
        // Neither an accepted brand nor an mdat was found inside the window.
        if (!foundGoodFileType) {
            return lza.a;
        }
        // Otherwise the failure says which way the fragmentation expectation was missed.
        if (expectFragmented == isFragmented) {
            return null;
        }
        return isFragmented ? yk7.b : yk7.c;
    }

    /**
     * Passes false as expectFragmented and lets the caller choose heic.
     */
    public static SniffFailure sniffFragmented(ExtractorInput extractorInput, boolean acceptHeic) {
        return sniffBoxes(extractorInput, false, acceptHeic);
    }
}
