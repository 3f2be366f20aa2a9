/*
 * Holder class that nests two callback interfaces and has no state or logic of its own.
 */
package md.simpals.md999.listener;

public class Listener {

    public interface IListenerNumberBack {
        void callbackNumber(String number);
    }

    public interface HiperLink {
        void deteckHelpReg(String fragment);
        void deteckHelpSup(String fragment);
    }

}
