package pay;

/** Stand-in of the pay SDK's listener of WeChat pay results (the app registers an empty one). */
public class PayListener {
}
