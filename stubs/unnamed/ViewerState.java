// Stand-in for the PDF SDK's viewer state type (the SDK can't be had): the view only hands out its reference.
package unnamed;

public class ViewerState {
}
