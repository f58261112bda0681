package en

typealias a_2 = () -> Any?
