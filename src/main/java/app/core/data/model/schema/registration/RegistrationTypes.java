package app.core.data.model.schema.registration;

// The schema's model types and the singleton adapters RegistrationPlugin pairs them with; their fields are not in this tree.

final class Type01 {
}

final class Type02 {
}

final class Type03 {
}

final class Type04 {
}

final class Type05 {
}

final class Type06 {
}

final class Type07 {
}

final class Type08 {
}

final class Type09 {
}

final class Type10 {
}

final class Type11 {
}

final class Type12 {
}

final class Type13 {
}

final class Type14 {
}

final class Type15 {
}

final class Type16 {
}

final class Type17 {
}

final class Type18 {
}

final class Type19 {
}

final class Type20 {
}

final class Type21 {
}

final class Type22 {
}

final class Type23 {
}

final class Type24 {
}

final class Type25 {
}

final class Type26 {
}

final class Type27 {
}

final class Type28 {
}

final class Type29 {
}

final class Type30 {
}

final class Type31 {
}

final class Type32 {
}

final class Type33 {
}

final class Type34 {
}

final class Type35 {
}

final class Type36 {
}

final class Type37 {
}

final class Type38 {
}

final class Type39 {
}

final class Type40 {
}

final class Type41 {
}

final class Type42 {
}

final class Type43 {
}

final class Type44 {
}

final class Type45 {
}

final class Type46 {
}

final class Type47 {
}

final class Type48 {
}

final class Type49 {
}

final class Type50 {
}

final class Type51 {
}

final class Type52 {
}

final class Type53 {
}

final class Type54 {
}

final class Type55 {
}

final class Type56 {
}

final class Type57 {
}

final class Type58 {
}

final class Type59 {
}

final class Type60 {
}

final class Type61 {
}

final class Type62 {
}

final class Type63 {
}

final class Type64 {
}

final class Type65 {
}

final class Type66 {
}

final class Type67 {
}

final class Type68 {
}

final class Type69 {
}

final class Type70 {
}

final class Type71 {
}

final class Type72 {
}

final class Type73 {
}

final class Type74 {
}

final class Type75 {
}

final class Type76 {
}

final class Type77 {
}

final class Type78 {
}

final class Type79 {
}

final class Type80 {
}

final class Type81 {
}

final class Type82 {
}

final class Type83 {
}

final class Type84 {
}

final class Type85 {
}

final class Type86 {
}

final class Type87 {
}

final class Type88 {
}

final class Type89 {
}

final class Type90 {
}

final class Type91 {
}

final class Type92 {
}

final class Type93 {
}

final class Type94 {
}

final class Type95 {
}

final class Type96 {
}

final class Type97 {
}

final class Type98 {
}

final class Type99 {
}

final class Type100 {
}

final class Type101 {
}

final class Type102 {
}

final class Type103 {
}

final class Type104 {
}

final class Type105 {
}

final class Type106 {
}

final class Type107 {
}

final class Type108 {
}

final class Adapter01 {
    static final Adapter01 INSTANCE = new Adapter01();
}

final class Adapter02 {
    static final Adapter02 INSTANCE = new Adapter02();
}

final class Adapter03 {
    static final Adapter03 INSTANCE = new Adapter03();
}

final class Adapter04 {
    static final Adapter04 INSTANCE = new Adapter04();
}

final class Adapter05 {
    static final Adapter05 INSTANCE = new Adapter05();
}

final class Adapter06 {
    static final Adapter06 INSTANCE = new Adapter06();
}

final class Adapter07 {
    static final Adapter07 INSTANCE = new Adapter07();
}

final class ClassRegistrar {
    static final ClassRegistrar INSTANCE = new ClassRegistrar();
}

final class Adapter09 {
    static final Adapter09 INSTANCE = new Adapter09();
}

final class Adapter10 {
    static final Adapter10 INSTANCE = new Adapter10();
}

final class Adapter11 {
    static final Adapter11 INSTANCE = new Adapter11();
}

final class Adapter12 {
    static final Adapter12 INSTANCE = new Adapter12();
}

final class Adapter13 {
    static final Adapter13 INSTANCE = new Adapter13();
}

final class Adapter14 {
    static final Adapter14 INSTANCE = new Adapter14();
}

final class Adapter15 {
    static final Adapter15 INSTANCE = new Adapter15();
}

final class Adapter16 {
    static final Adapter16 INSTANCE = new Adapter16();
}

final class Adapter17 {
    static final Adapter17 INSTANCE = new Adapter17();
}

final class Adapter18 {
    static final Adapter18 INSTANCE = new Adapter18();
}

final class Adapter19 {
    static final Adapter19 INSTANCE = new Adapter19();
}

final class Adapter20 {
    static final Adapter20 INSTANCE = new Adapter20();
}

final class ConfidenceAdapter {
    static final ConfidenceAdapter INSTANCE = new ConfidenceAdapter();
}

final class Adapter22 {
    static final Adapter22 INSTANCE = new Adapter22();
}

final class Adapter23 {
    static final Adapter23 INSTANCE = new Adapter23();
}

final class Adapter24 {
    static final Adapter24 INSTANCE = new Adapter24();
}

final class Adapter25 {
    static final Adapter25 INSTANCE = new Adapter25();
}

final class Adapter26 {
    static final Adapter26 INSTANCE = new Adapter26();
}

final class Adapter27 {
    static final Adapter27 INSTANCE = new Adapter27();
}

final class Adapter28 {
    static final Adapter28 INSTANCE = new Adapter28();
}

final class EmptyMarker {
    static final EmptyMarker INSTANCE = new EmptyMarker();
}

final class Adapter30 {
    static final Adapter30 INSTANCE = new Adapter30();
}

final class Adapter31 {
    static final Adapter31 INSTANCE = new Adapter31();
}

final class Adapter32 {
    static final Adapter32 INSTANCE = new Adapter32();
}

final class Adapter33 {
    static final Adapter33 INSTANCE = new Adapter33();
}

final class Adapter34 {
    static final Adapter34 INSTANCE = new Adapter34();
}

final class Adapter35 {
    static final Adapter35 INSTANCE = new Adapter35();
}

final class Adapter36 {
    static final Adapter36 INSTANCE = new Adapter36();
}

final class Adapter37 {
    static final Adapter37 INSTANCE = new Adapter37();
}

final class Adapter38 {
    static final Adapter38 INSTANCE = new Adapter38();
}

final class Adapter39 {
    static final Adapter39 INSTANCE = new Adapter39();
}

final class Adapter40 {
    static final Adapter40 INSTANCE = new Adapter40();
}

final class Adapter41 {
    static final Adapter41 INSTANCE = new Adapter41();
}

final class Adapter42 {
    static final Adapter42 INSTANCE = new Adapter42();
}

final class Adapter43 {
    static final Adapter43 INSTANCE = new Adapter43();
}

final class Adapter44 {
    static final Adapter44 INSTANCE = new Adapter44();
}

final class Adapter45 {
    static final Adapter45 INSTANCE = new Adapter45();
}

final class Adapter46 {
    static final Adapter46 INSTANCE = new Adapter46();
}

final class Adapter47 {
    static final Adapter47 INSTANCE = new Adapter47();
}

final class Adapter48 {
    static final Adapter48 INSTANCE = new Adapter48();
}

final class Adapter49 {
    static final Adapter49 INSTANCE = new Adapter49();
}

final class Adapter50 {
    static final Adapter50 INSTANCE = new Adapter50();
}

final class Adapter51 {
    static final Adapter51 INSTANCE = new Adapter51();
}

final class Adapter52 {
    static final Adapter52 INSTANCE = new Adapter52();
}

final class Adapter53 {
    static final Adapter53 INSTANCE = new Adapter53();
}

final class Adapter54 {
    static final Adapter54 INSTANCE = new Adapter54();
}

final class Adapter55 {
    static final Adapter55 INSTANCE = new Adapter55();
}

final class Adapter56 {
    static final Adapter56 INSTANCE = new Adapter56();
}

final class Adapter57 {
    static final Adapter57 INSTANCE = new Adapter57();
}

final class Adapter58 {
    static final Adapter58 INSTANCE = new Adapter58();
}

final class Adapter59 {
    static final Adapter59 INSTANCE = new Adapter59();
}

final class Adapter60 {
    static final Adapter60 INSTANCE = new Adapter60();
}

final class Adapter61 {
    static final Adapter61 INSTANCE = new Adapter61();
}

final class Adapter62 {
    static final Adapter62 INSTANCE = new Adapter62();
}

final class Adapter63 {
    static final Adapter63 INSTANCE = new Adapter63();
}

final class Adapter64 {
    static final Adapter64 INSTANCE = new Adapter64();
}

final class Adapter65 {
    static final Adapter65 INSTANCE = new Adapter65();
}

final class Adapter66 {
    static final Adapter66 INSTANCE = new Adapter66();
}

final class Adapter67 {
    static final Adapter67 INSTANCE = new Adapter67();
}

final class Adapter68 {
    static final Adapter68 INSTANCE = new Adapter68();
}

final class Adapter69 {
    static final Adapter69 INSTANCE = new Adapter69();
}

final class Adapter70 {
    static final Adapter70 INSTANCE = new Adapter70();
}

final class Adapter71 {
    static final Adapter71 INSTANCE = new Adapter71();
}

final class Adapter72 {
    static final Adapter72 INSTANCE = new Adapter72();
}

final class Adapter73 {
    static final Adapter73 INSTANCE = new Adapter73();
}

final class Adapter74 {
    static final Adapter74 INSTANCE = new Adapter74();
}

final class Adapter75 {
    static final Adapter75 INSTANCE = new Adapter75();
}

final class Adapter76 {
    static final Adapter76 INSTANCE = new Adapter76();
}

final class Adapter77 {
    static final Adapter77 INSTANCE = new Adapter77();
}

final class Adapter78 {
    static final Adapter78 INSTANCE = new Adapter78();
}

final class Adapter79 {
    static final Adapter79 INSTANCE = new Adapter79();
}

final class Adapter80 {
    static final Adapter80 INSTANCE = new Adapter80();
}

final class Adapter81 {
    static final Adapter81 INSTANCE = new Adapter81();
}

final class Adapter82 {
    static final Adapter82 INSTANCE = new Adapter82();
}

final class Adapter83 {
    static final Adapter83 INSTANCE = new Adapter83();
}

final class Adapter84 {
    static final Adapter84 INSTANCE = new Adapter84();
}

final class Adapter85 {
    static final Adapter85 INSTANCE = new Adapter85();
}

final class Adapter86 {
    static final Adapter86 INSTANCE = new Adapter86();
}

final class Adapter87 {
    static final Adapter87 INSTANCE = new Adapter87();
}

final class Adapter88 {
    static final Adapter88 INSTANCE = new Adapter88();
}

final class Adapter89 {
    static final Adapter89 INSTANCE = new Adapter89();
}

final class Adapter90 {
    static final Adapter90 INSTANCE = new Adapter90();
}

final class Adapter91 {
    static final Adapter91 INSTANCE = new Adapter91();
}

final class Adapter92 {
    static final Adapter92 INSTANCE = new Adapter92();
}

final class Adapter93 {
    static final Adapter93 INSTANCE = new Adapter93();
}

final class Adapter94 {
    static final Adapter94 INSTANCE = new Adapter94();
}

final class Adapter95 {
    static final Adapter95 INSTANCE = new Adapter95();
}

final class Adapter96 {
    static final Adapter96 INSTANCE = new Adapter96();
}

final class Adapter97 {
    static final Adapter97 INSTANCE = new Adapter97();
}

final class Adapter98 {
    static final Adapter98 INSTANCE = new Adapter98();
}

final class Adapter99 {
    static final Adapter99 INSTANCE = new Adapter99();
}

final class Adapter100 {
    static final Adapter100 INSTANCE = new Adapter100();
}

final class Adapter101 {
    static final Adapter101 INSTANCE = new Adapter101();
}

final class Adapter102 {
    static final Adapter102 INSTANCE = new Adapter102();
}

final class Adapter103 {
    static final Adapter103 INSTANCE = new Adapter103();
}

final class Adapter104 {
    static final Adapter104 INSTANCE = new Adapter104();
}

final class Adapter105 {
    static final Adapter105 INSTANCE = new Adapter105();
}

final class Adapter106 {
    static final Adapter106 INSTANCE = new Adapter106();
}

final class Adapter107 {
    static final Adapter107 INSTANCE = new Adapter107();
}

final class Adapter108 {
    static final Adapter108 INSTANCE = new Adapter108();
}
