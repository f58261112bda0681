package en

typealias b_2 = (Any?) -> Any?
