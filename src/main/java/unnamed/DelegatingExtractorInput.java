/*
 * Base for ExtractorInput wrappers: each method passes its arguments unchanged to the wrapped
 * delegate and returns its result, so subclasses override only the calls they need to alter. The
 * wrapper keeps no position of its own. Read and peek positions live in the delegate, so calls
 * made on the delegate directly move the same positions seen through the wrapper.
 */
package unnamed;

import java.io.IOException;

public abstract class DelegatingExtractorInput implements ExtractorInput {
    /**
     * Set once in the constructor without a null check, so a null delegate fails on the first
     * forwarded call.
     */
    public final ExtractorInput delegate;

    public DelegatingExtractorInput(ExtractorInput extractorInput) {
        this.delegate = extractorInput;
    }

    @Override // unnamed.ExtractorInput
    public int skipBytes(int i) throws IOException {
        return this.delegate.skipBytes(i);
    }

    @Override // unnamed.ExtractorInput
    public boolean readFullyOptional(byte[] bArr, int i, int i2, boolean z) throws IOException {
        return this.delegate.readFullyOptional(bArr, i, i2, z);
    }

    @Override // unnamed.ExtractorInput
    public void resetPeekPosition() {
        this.delegate.resetPeekPosition();
    }

    @Override // unnamed.ExtractorInput
    public boolean peekFullyOptional(byte[] bArr, int i, int i2, boolean z) throws IOException {
        return this.delegate.peekFullyOptional(bArr, i, i2, z);
    }

    @Override // unnamed.ExtractorInput
    public long getLength() {
        // Whatever value the delegate uses for an unknown length is passed through unchanged.
        return this.delegate.getLength();
    }

    @Override // unnamed.ExtractorInput
    public long getPosition() {
        return this.delegate.getPosition();
    }

    @Override // unnamed.ExtractorInput
    public long getPeekPosition() {
        return this.delegate.getPeekPosition();
    }

    @Override // unnamed.ExtractorInput
    public void advancePeekPosition(int i) throws IOException {
        this.delegate.advancePeekPosition(i);
    }

    @Override // unnamed.ExtractorInput
    public int peekBytes(byte[] bArr, int i, int i2) throws IOException {
        return this.delegate.peekBytes(bArr, i, i2);
    }

    @Override // unnamed.ExtractorInput
    public void skipFully(int i) throws IOException {
        this.delegate.skipFully(i);
    }

    @Override // unnamed.ExtractorInput
    public boolean advancePeekOptional(int i, boolean z) throws IOException {
        return this.delegate.advancePeekOptional(i, z);
    }

    @Override // unnamed.ExtractorInput
    public void peekFully(byte[] bArr, int i, int i2) throws IOException {
        this.delegate.peekFully(bArr, i, i2);
    }

    @Override // unnamed.ExtractorInput
    public void readFully(byte[] bArr, int i, int i2) throws IOException {
        this.delegate.readFully(bArr, i, i2);
    }

    @Override // unnamed.ExtractorInput
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return this.delegate.read(bArr, i, i2);
    }
}
