/*
 * Supplies a plug-in that, when handed a Registry, makes 108 register calls, each binding the
 * class object of one of Type01 to Type108 to the static INSTANCE of a handler class. The plug-in
 * holds no state of its own, so its whole effect lives in the registry passed to register. Calling
 * register again repeats the same calls with the same arguments, and how the registry treats a key
 * it already holds decides the result of that second call.
 */
package app.core.data.model.schema.registration;

import app.core.registration.spi.plugin.Registrant;
import app.core.registration.spi.plugin.Registry;

/**
 * Has one method and no instance fields, so any instance of this class behaves the same as
 * INSTANCE.
 */
public final class RegistrationPlugin implements Registrant {

    /**
     * Typed as the Registrant interface rather than this class, so code holding it sees only
     * register; the object is created once, when this class is initialised.
     */
    public static final Registrant INSTANCE = new RegistrationPlugin();

    // Pairs each type with the singleton adapter that handles it.
    @Override
    public final void register(Registry founder) {
        // Each call passes a class literal as the key and reads the handler's static INSTANCE
        // field at call time, so the value stored is whatever that field holds when register runs.
        // The calls run top to bottom in the listed order. Type numbers run from 01 to 108 with no
        // gaps or repeats, and the handler's number matches the type's number on every line but
        // three.
        founder.register(Type01.class, Adapter01.INSTANCE);
        founder.register(Type02.class, Adapter02.INSTANCE);
        founder.register(Type03.class, Adapter03.INSTANCE);
        founder.register(Type04.class, Adapter04.INSTANCE);
        founder.register(Type05.class, Adapter05.INSTANCE);
        founder.register(Type06.class, Adapter06.INSTANCE);
        founder.register(Type07.class, Adapter07.INSTANCE);
        // This is the first of the three lines that break the numbered pattern: Type08 goes to
        // ClassRegistrar, and there is no Adapter08, so a search for numbered adapter names alone
        // misses this binding.
        founder.register(Type08.class, ClassRegistrar.INSTANCE);
        founder.register(Type09.class, Adapter09.INSTANCE);
        founder.register(Type10.class, Adapter10.INSTANCE);
        founder.register(Type11.class, Adapter11.INSTANCE);
        founder.register(Type12.class, Adapter12.INSTANCE);
        founder.register(Type13.class, Adapter13.INSTANCE);
        founder.register(Type14.class, Adapter14.INSTANCE);
        founder.register(Type15.class, Adapter15.INSTANCE);
        founder.register(Type16.class, Adapter16.INSTANCE);
        founder.register(Type17.class, Adapter17.INSTANCE);
        founder.register(Type18.class, Adapter18.INSTANCE);
        founder.register(Type19.class, Adapter19.INSTANCE);
        founder.register(Type20.class, Adapter20.INSTANCE);
        // This is the second break in the pattern: Type21 binds to ConfidenceAdapter, and there is
        // no Adapter21.
        founder.register(Type21.class, ConfidenceAdapter.INSTANCE);
        founder.register(Type22.class, Adapter22.INSTANCE);
        founder.register(Type23.class, Adapter23.INSTANCE);
        founder.register(Type24.class, Adapter24.INSTANCE);
        founder.register(Type25.class, Adapter25.INSTANCE);
        founder.register(Type26.class, Adapter26.INSTANCE);
        founder.register(Type27.class, Adapter27.INSTANCE);
        founder.register(Type28.class, Adapter28.INSTANCE);
        // This is the third break in the pattern: Type29 binds to EmptyMarker. Renaming or
        // removing any of these three handlers must be matched here, since these pairings carry no
        // number to check against.
        founder.register(Type29.class, EmptyMarker.INSTANCE);
        founder.register(Type30.class, Adapter30.INSTANCE);
        founder.register(Type31.class, Adapter31.INSTANCE);
        founder.register(Type32.class, Adapter32.INSTANCE);
        founder.register(Type33.class, Adapter33.INSTANCE);
        founder.register(Type34.class, Adapter34.INSTANCE);
        founder.register(Type35.class, Adapter35.INSTANCE);
        founder.register(Type36.class, Adapter36.INSTANCE);
        founder.register(Type37.class, Adapter37.INSTANCE);
        founder.register(Type38.class, Adapter38.INSTANCE);
        founder.register(Type39.class, Adapter39.INSTANCE);
        founder.register(Type40.class, Adapter40.INSTANCE);
        founder.register(Type41.class, Adapter41.INSTANCE);
        founder.register(Type42.class, Adapter42.INSTANCE);
        founder.register(Type43.class, Adapter43.INSTANCE);
        founder.register(Type44.class, Adapter44.INSTANCE);
        founder.register(Type45.class, Adapter45.INSTANCE);
        founder.register(Type46.class, Adapter46.INSTANCE);
        founder.register(Type47.class, Adapter47.INSTANCE);
        founder.register(Type48.class, Adapter48.INSTANCE);
        founder.register(Type49.class, Adapter49.INSTANCE);
        founder.register(Type50.class, Adapter50.INSTANCE);
        founder.register(Type51.class, Adapter51.INSTANCE);
        founder.register(Type52.class, Adapter52.INSTANCE);
        founder.register(Type53.class, Adapter53.INSTANCE);
        founder.register(Type54.class, Adapter54.INSTANCE);
        founder.register(Type55.class, Adapter55.INSTANCE);
        founder.register(Type56.class, Adapter56.INSTANCE);
        founder.register(Type57.class, Adapter57.INSTANCE);
        founder.register(Type58.class, Adapter58.INSTANCE);
        founder.register(Type59.class, Adapter59.INSTANCE);
        founder.register(Type60.class, Adapter60.INSTANCE);
        founder.register(Type61.class, Adapter61.INSTANCE);
        founder.register(Type62.class, Adapter62.INSTANCE);
        founder.register(Type63.class, Adapter63.INSTANCE);
        founder.register(Type64.class, Adapter64.INSTANCE);
        founder.register(Type65.class, Adapter65.INSTANCE);
        founder.register(Type66.class, Adapter66.INSTANCE);
        founder.register(Type67.class, Adapter67.INSTANCE);
        founder.register(Type68.class, Adapter68.INSTANCE);
        founder.register(Type69.class, Adapter69.INSTANCE);
        founder.register(Type70.class, Adapter70.INSTANCE);
        founder.register(Type71.class, Adapter71.INSTANCE);
        founder.register(Type72.class, Adapter72.INSTANCE);
        founder.register(Type73.class, Adapter73.INSTANCE);
        founder.register(Type74.class, Adapter74.INSTANCE);
        founder.register(Type75.class, Adapter75.INSTANCE);
        founder.register(Type76.class, Adapter76.INSTANCE);
        founder.register(Type77.class, Adapter77.INSTANCE);
        founder.register(Type78.class, Adapter78.INSTANCE);
        founder.register(Type79.class, Adapter79.INSTANCE);
        founder.register(Type80.class, Adapter80.INSTANCE);
        founder.register(Type81.class, Adapter81.INSTANCE);
        founder.register(Type82.class, Adapter82.INSTANCE);
        founder.register(Type83.class, Adapter83.INSTANCE);
        founder.register(Type84.class, Adapter84.INSTANCE);
        founder.register(Type85.class, Adapter85.INSTANCE);
        founder.register(Type86.class, Adapter86.INSTANCE);
        founder.register(Type87.class, Adapter87.INSTANCE);
        founder.register(Type88.class, Adapter88.INSTANCE);
        founder.register(Type89.class, Adapter89.INSTANCE);
        founder.register(Type90.class, Adapter90.INSTANCE);
        founder.register(Type91.class, Adapter91.INSTANCE);
        founder.register(Type92.class, Adapter92.INSTANCE);
        founder.register(Type93.class, Adapter93.INSTANCE);
        founder.register(Type94.class, Adapter94.INSTANCE);
        founder.register(Type95.class, Adapter95.INSTANCE);
        founder.register(Type96.class, Adapter96.INSTANCE);
        founder.register(Type97.class, Adapter97.INSTANCE);
        founder.register(Type98.class, Adapter98.INSTANCE);
        founder.register(Type99.class, Adapter99.INSTANCE);
        founder.register(Type100.class, Adapter100.INSTANCE);
        founder.register(Type101.class, Adapter101.INSTANCE);
        founder.register(Type102.class, Adapter102.INSTANCE);
        founder.register(Type103.class, Adapter103.INSTANCE);
        founder.register(Type104.class, Adapter104.INSTANCE);
        founder.register(Type105.class, Adapter105.INSTANCE);
        founder.register(Type106.class, Adapter106.INSTANCE);
        founder.register(Type107.class, Adapter107.INSTANCE);
        // This is the last call in the list. A new type is added by appending one more register
        // call with its class literal and its handler's INSTANCE, keeping one line per type so
        // that every key still appears exactly once.
        founder.register(Type108.class, Adapter108.INSTANCE);
    }

}
