/*
 * Request built from an existing BaseRequest through the superclass constructor, carrying a
 * payload that must not be null.
 */
package unnamed;

public final class PayloadRequest extends BaseRequest {
    private final RequestPayload payload;

    public PayloadRequest(BaseRequest request, RequestPayload payload) {
        super(request, false, 2, null);
        // These null checks run only after super(...) has already received request.
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.payload = payload;
    }

    public final RequestPayload getPayload() {
        return this.payload;
    }
}
