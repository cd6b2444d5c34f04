package android.webkit;

/** The WebViewClient of the SDK's sign-in page; the page overrides what it handles. */
public class Yodo1WebViewClient extends WebViewClient {
}
