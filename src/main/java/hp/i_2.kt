package hp

typealias i_2 = ho.a_2
