package database

import ynab.slik.schema.YnabDatabase

/**
 * The slik data layer's database: the schema queries over the shared library's SQLite connection.
 * SlikModule builds it as SlikDatabase; the repositories take it as Database.
 */
class Database(val sqlDatabase: YnabDatabase)
